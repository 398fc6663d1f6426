/*
 * Screen that edits one font choice and hands it back to the caller. The caller starts it through
 * createIntent with the current font. onViewCreated then shows a FontSettingsFragment for that
 * font. Choosing the done menu item reads the fragment's font, stores it in the launching intent
 * and finishes with RESULT_OK.
 */
package com.selrerel.selrerel.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.presenters.EmptyPresenter;
import com.selrerel.selrerel.views.fragments.FontSettingsFragment;
import com.ups.mvp.views.ABaseActivityView;

public class RichTextInputFontActivity extends ABaseActivityView<EmptyPresenter> {

    /**
     * The "font" extra is read back by loadFont and rewritten by saveAndClose under the same key.
     */
    public static Intent createIntent(Context context, String font) {
        Intent intent = new Intent(context, RichTextInputFontActivity.class);
        intent.putExtra("font", font);
        return intent;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected EmptyPresenter createPresenter() {
        return new EmptyPresenter(this);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.scriptSettings_title_font);
        // The fragment is replaced on every creation, so any fragment restored into the container
        // is swapped for a new one built from the intent's font.
        attachSettingsFragment(loadFont());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            saveAndClose();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private String loadFont(){
        return getIntent().getStringExtra("font");
    }

    private void attachSettingsFragment(String font) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, FontSettingsFragment.newInstance(font, -1))
                .commit();
    }

    private void saveAndClose() {
        // Assumes the container still holds the FontSettingsFragment added by
        // attachSettingsFragment; the cast fails otherwise.
        final FontSettingsFragment fragment = (FontSettingsFragment) getSupportFragmentManager()
                .findFragmentById(R.id.container);
        String f = fragment.getFont();
        // The result reuses the launching intent, so the caller gets back its own extras with only
        // the font replaced.
        getIntent().putExtra("font", f);
        setResult(RESULT_OK, getIntent());
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rich_text_input_font;
    }
}
