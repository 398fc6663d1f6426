/*
 * Editor screen for a script's title and body, driven by EditScriptPresenter through the
 * IEditScriptView methods. Each createIntent variant sets type_mode to edit, create or import and
 * packs the extras that mode needs, and the getters below read them back. Back presses, selection
 * changes and taps on the colour button are forwarded to the presenter. Through the view methods
 * the presenter fills the fields, toggles editing, shows or hides the colour button, sets the
 * result and closes the screen. Colour changes are applied directly as ForegroundColorSpans on the
 * body text.
 */
package com.selrerel.selrerel.views.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.github.clans.fab.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.di.providers.IScriptsProvider;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.dao.DocumentDao;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.presenters.EditScriptPresenter;
import com.selrerel.selrerel.views.components.ExtendedEditText;
import com.selrerel.selrerel.views.interfaces.IEditScriptView;
import com.thebluealliance.spectrum.SpectrumDialog;
import com.ups.mvp.views.ABaseActivityView;

import javax.inject.Inject;

import timber.log.Timber;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ScriptCreateEditActivity extends ABaseActivityView<EditScriptPresenter> implements
    IEditScriptView,
    ExtendedEditText.OnSelectionChanged, View.OnClickListener  {
    /**
     * Values stored under type_mode; getTypeMode returns -1 when that extra is absent.
     */
    public static final int TYPE_EDIT = 1;
    public static final int TYPE_IMPORT = 2;
    public static final int TYPE_CREATE = 3;

    /**
     * Edit mode carries the whole document plus which field gets focus and where the cursor goes.
     */
    public static Intent createIntent(Context context, DocumentEntity document, boolean isTitleFocus, int cursorPosition) {
        Intent intent = new Intent(context, ScriptCreateEditActivity.class);
        intent.putExtra("document", document);
        intent.putExtra("type_mode", TYPE_EDIT);
        intent.putExtra("is_title_focus", isTitleFocus);
        intent.putExtra("cursor_position", cursorPosition);
        return intent;
    }

    /**
     * Create mode always focuses the title and sends no cursor_position, so cursorPosition keeps
     * its default 0.
     */
    public static Intent createIntent(Context context, String title, String content) {
        Intent intent = new Intent(context, ScriptCreateEditActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("type_mode", TYPE_CREATE);
        intent.putExtra("is_title_focus", true);
        return intent;
    }

    /**
     * Import mode passes only a file path, which getFilePath returns.
     */
    public static Intent createIntent(Context context, String filePath) {
        Intent intent = new Intent(context, ScriptCreateEditActivity.class);
        intent.putExtra("type_mode", TYPE_IMPORT);
        intent.putExtra("file_path", filePath);
        intent.putExtra("is_title_focus", true);
        return intent;
    }

    @Inject IOsUtil osUtil;
    @Inject IScriptsProvider scriptsProvider;
    @Inject IFilesUtils filesUtils;
    @Inject
    DocumentDao documentDao;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title_bar)
    TextInputEditText toolbarTitle;
    @BindView(R.id.editScript_et_body)
    ExtendedEditText etContent;
    @BindView(R.id.fab_textColorPicker)
    FloatingActionButton btTextColor;

    /**
     * Cursor index for whichever field has focus; it stays 0 unless the intent carries
     * cursor_position.
     */
    private int cursorPosition;

    /**
     * Decides which field gets the first focus, and whether setScriptTitle or setScriptContent
     * places the cursor.
     */
    private boolean isTitleFocus;

    @Override
    protected EditScriptPresenter createPresenter() {
        // Injection must come first: the presenter's constructor receives the four injected
        // fields, which are null until this call.
        SelreRel.getApp().inject(this);
        return new EditScriptPresenter(this, osUtil, scriptsProvider, filesUtils, documentDao);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_edit_script;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);

        setupToolbar();
        setupView();
    }

    private void setupView() {
        isTitleFocus = getIntent().getBooleanExtra("is_title_focus", true);
        if (getIntent().hasExtra("cursor_position")) {
            cursorPosition = getIntent().getIntExtra("cursor_position", -1);
        }
        if (isTitleFocus) {
            toolbarTitle.setFocusable(true);
            toolbarTitle.requestFocus();
        } else {
            etContent.setFocusable(true);
            etContent.requestFocus();
        }
        etContent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        etContent.setOnSelectionChanged(this);
        btTextColor.setImageResource(R.drawable.ic_change_color);
        btTextColor.setOnClickListener(this);
        final InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open on entry; finish hides it again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back alone does not close the screen; closing happens only
        // through closeScreen or finish.
        presenter.actionSaveOrCreate(true);
    }

    @Override
    public void setScriptTitle(String text) {
        toolbarTitle.setText(text);
        if (isTitleFocus) {
            // The cursor goes into the title only when the title has focus, so cursorPosition is
            // never applied to both fields.
            toolbarTitle.setSelection(cursorPosition);
        }
    }

    @Override
    public void setScriptContent(String text) {
        // A SPANNABLE buffer lets colour spans be added to the body later.
        etContent.setText(text, TextView.BufferType.SPANNABLE);
        if (!isTitleFocus) {
            etContent.setSelection(cursorPosition);
        }
    }

    @Override
    public String getInputContent() {
        return etContent.getText().toString();
    }

    @Override
    public Spannable getText() {
        return etContent.getText();
    }

    @Override
    public void showColorPikerDialog() {
        // The selection is captured before the dialog opens, so the colour applies to the range
        // selected at that moment.
        final int start = etContent.getSelectionStart();
        final int end = etContent.getSelectionEnd();

        new SpectrumDialog.Builder(this)
            .setNegativeButtonText(R.string.dialog_cancel)
            .setDismissOnColorSelected(true)
            .setColors(R.array.palette_colors)
            .setOutlineWidth(1)
            .setOnColorSelectedListener((positiveResult, color) -> {
                if (positiveResult) {
                    if (end - start > 0) {
                        final Spannable spannable = etContent.getText();
                        // Each colour span overlapping the selection is removed, and only its
                        // parts outside the selection are put back. Example: a span over 2..10
                        // with a selection of 4..7 becomes spans 2..4 and 7..10 in the old colour,
                        // and then 4..7 gets the new colour.
                        final ForegroundColorSpan[] colorSpans =
                            spannable.getSpans(start, end, ForegroundColorSpan.class);
                        for (ForegroundColorSpan colorSpan : colorSpans) {
                            final int cStart = spannable.getSpanStart(colorSpan);
                            final int cEnd = spannable.getSpanEnd(colorSpan);
                            final int colorInt = colorSpan.getForegroundColor();
                            // 1. remove old spannable.

                            spannable.removeSpan(colorSpan);
                            // 2. restore the part of the old span before the selection
                            if (cStart < start && start <= cEnd) {
                                spannable.setSpan(new ForegroundColorSpan(colorInt), cStart, start,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            // 3. restore the part of the old span after the selection
                            if (end < cEnd && cStart <= end) {
                                Timber.d("add changed old position start =" + end + " end =" + cEnd);
                                spannable.setSpan(new ForegroundColorSpan(colorInt), end, cEnd,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        }
                        // Picking black or fully transparent leaves the selection with no colour
                        // span, so it shows the editor's own text colour.
                        if (color != Color.parseColor("#000000")
                            && color != Color.parseColor("#00000000")
                            && color != Color.BLACK) {
                            spannable.setSpan(
                                new ForegroundColorSpan(color),
                                start,
                                end,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        // Setting the same spannable as the text again refreshes the editor with
                        // the new spans.
                        showSpannable(spannable);
                    }
                }
                // Also runs on cancel and for an empty selection, collapsing the cursor to the end
                // of the captured range.
                etContent.setSelection(end);
            }).build()
            .show(getSupportFragmentManager(), "showColorDialog");
    }

    @Override
    public void setDisableEdit() {
        toolbarTitle.setEnabled(false);
        toolbarTitle.setClickable(false);

        etContent.setEnabled(false);
        etContent.setClickable(false);
    }

    @Override
    public void setEnableEdit() {
        toolbarTitle.setEnabled(true);
        toolbarTitle.setClickable(true);

        etContent.setEnabled(true);
        etContent.setClickable(true);
    }

    @Override
    public void setResults(DocumentEntity document) {
        // Writes the saved document back into the launching intent and sets it as the result; the
        // screen stays open until finish.
        getIntent().putExtra("document", document);
        setResult(RESULT_OK, getIntent());
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void finish() {
        final InputMethodManager imm =
            (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before finishing because setupView forced it open; the zero
        // transition removes the exit animation.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public String getInputTitle() {
        // Returns null when called before the title view is bound.
        return toolbarTitle != null ? toolbarTitle.getText().toString() : null;
    }

    @Override
    public int getTypeMode() {
        return getIntent().getIntExtra("type_mode", -1);
    }

    @Override
    public String getFilePath() {
        return getIntent().getStringExtra("file_path");
    }

    @Override
    public DocumentEntity getDocument() {
        return getIntent().getParcelableExtra("document");
    }

    @Override
    public void showSpannable(Spannable spannable) {
        etContent.setText(spannable, TextView.BufferType.SPANNABLE);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to views inflated in this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        presenter.onSelectedText(selStart, selEnd);
    }

    @Override
    public void showTextColorButton() {
        btTextColor.show(true);
    }

    @Override
    public void hideTextColorButton() {
        btTextColor.hide(true);
    }

    @Override
    public void onClick(View v) {
        // Only the colour button registers this listener, so any click is treated as a colour
        // request.
        presenter.onClickTextColor();
    }
}
