/*
 * Lets the user create, edit or import a notecard document, made of a title and a list of cards
 * shown in a reorderable RecyclerView. Static factories put the mode (import, create or edit), the
 * source (a document or a file path) and the card to focus into the intent, and the presenter
 * reads them back through getTypeShow, getFilePath and getDocument. onViewCreated sets up the
 * toolbar and the list, and lifecycle events and activity results are forwarded to the rich-text
 * toolbar. Back asks the presenter to save; results reach the caller by adding extras to the
 * launching intent and returning it with RESULT_OK.
 */
package com.selrerel.selrerel.views.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.textfield.TextInputEditText;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.di.providers.IFilesUtils;
import com.selrerel.selrerel.di.providers.INotecardsProvider;
import com.selrerel.selrerel.di.providers.IOsUtil;
import com.selrerel.selrerel.model.adapters.NotecardCreateEditRvAdapter;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.entities.Card;
import com.selrerel.selrerel.presenters.NotecardCreateEditPresenter;
import com.selrerel.selrerel.views.components.AppLinearLayoutManager;
import com.selrerel.selrerel.views.components.RichTextInputViewToolbar;
import com.selrerel.selrerel.views.components.SimpleItemTouchHelperCallback;
import com.selrerel.selrerel.views.interfaces.ICreateNotecardView;
import com.ups.mvp.views.ABaseActivityView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class NotecardCreateEditActivity 
        extends ABaseActivityView<NotecardCreateEditPresenter> 
        implements ICreateNotecardView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_notecard;
    }

    /**
     * Negative values are focus commands stored in the select_card_position extra, while other
     * values are card indexes, as setupFocus shows.
     */
    public static final int FOCUS_ON_ACTION_BAR = -1;
    public static final int FOCUS_ON_NEW_EMPTY_CARD = -2;
    /**
     * Values of the type_mode extra; getTypeShow returns -1 when no mode was set.
     */
    public static final int NOTECARD_TYPE_IMPORT = 1;
    public static final int NOTECARD_TYPE_CREATE = 2;
    public static final int NOTECARD_TYPE_EDIT = 3;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.notecardCreateEdit_rtInputViewToolbar)
    RichTextInputViewToolbar rtInputViewToolbar;

    /**
     * Filled by inject in createPresenter before being passed to the presenter.
     */
    @Inject
    INotecardsProvider notecardsProvider;
    @Inject
    IFilesUtils filesUtils;
    @Inject
    IOsUtil iOsUtil;

    @BindView(R.id.title_bar)
    TextInputEditText etTitle;
    @BindView(R.id.notecardCreateEdit_rv_content)
    RecyclerView recyclerView;

    /**
     * Created in setupRv, so it is null until onViewCreated has run.
     */
    private NotecardCreateEditRvAdapter adapter;

    @Override
    protected NotecardCreateEditPresenter createPresenter() {
        SelreRel.getApp().inject(this);
        return new NotecardCreateEditPresenter(this, notecardsProvider, filesUtils, iOsUtil);
    }

    public static Intent createIntentEdit(Context context, 
            DocumentEntity document, int focusActivity) {
        Intent i = new Intent(context, NotecardCreateEditActivity.class);
        i.putExtra("document", document);
        i.putExtra("type_mode", NOTECARD_TYPE_EDIT);
        i.putExtra("select_card_position", focusActivity);
        return i;
    }

    public static Intent createIntentImport(Context context, 
            String pathToTheExtractFile, int focusActivity) {
        Intent i = new Intent(context, NotecardCreateEditActivity.class);
        i.putExtra("file_path", pathToTheExtractFile);
        i.putExtra("type_mode", NOTECARD_TYPE_IMPORT);
        i.putExtra("select_card_position", focusActivity);
        return i;
    }

    public static Intent createIntentCreate(Context context) {
        Intent i = new Intent(context, NotecardCreateEditActivity.class);
        i.putExtra("type_mode", NOTECARD_TYPE_CREATE);
        // A new document starts with focus on the title field.
        i.putExtra("select_card_position", FOCUS_ON_ACTION_BAR);
        return i;
    }

    @Override
    protected void onViewCreated(@Nullable Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        setupDefaultToolbar();
        setupRv();
    }

    @Override
    public void setupFocus() {
        int selectCardPosition = getIntent().getIntExtra("select_card_position", -3);
        // Title focus also forces the soft keyboard open.
        if (selectCardPosition == FOCUS_ON_ACTION_BAR) {
            etTitle.setFocusable(true);
            etTitle.requestFocus();
            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
        } else if (selectCardPosition == FOCUS_ON_NEW_EMPTY_CARD) {
            // Appends an empty card and focuses it; for example, with 3 cards the new one lands at
            // index 3, which is size - 1 of the 4-item list.
            adapter.addItem(adapter.getItemCount(), new Card(""));
            adapter.setFocusItemPosition(adapter.getItemsCopy().size() - 1);
            recyclerView.scrollToPosition(adapter.getItemsCopy().size() - 1);
        } else {
            // Any other value is used directly as the index of the card to focus and scroll to.
            adapter.setFocusItemPosition(selectCardPosition);
            recyclerView.scrollToPosition(selectCardPosition);
        }
    }

    @Override
    public int getTypeShow() {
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
    public void onBackPressed() {
        // Back never finishes the activity directly; the presenter saves with the flag set to true
        // and decides whether to call closeScreen.
        presenter.actionSaveDoc(true);
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @Override
    public void showSuccessScreen(DocumentEntity document) {
        // Reuses the launching intent as the result, so the caller gets the original extras plus
        // the saved document.
        getIntent().putExtra("document", document);
        setResult(RESULT_OK, getIntent());
    }

    @Override
    public void setTitle(String title) {
        etTitle.setText(title);
    }

    @Override
    public void setAdapter(List<Card> cardLists) {
        adapter.setItems(cardLists);
    }

    @Override
    public String getTitleDoc() {
        return etTitle.getText().toString();
    }

    @Override
    public ArrayList<Card> getCardsDoc() {
        return adapter.getItemsCopy();
    }

    @Override
    public void setResult(String title, ArrayList<Card> cardsList) {
        getIntent().putExtra("title", title);
        getIntent().putParcelableArrayListExtra("cards_list", cardsList);
        setResult(RESULT_OK, getIntent());
    }

    @Override
    public void hideInputViewToolbar() {
        rtInputViewToolbar.setVisibility(View.GONE);
    }

    @Override
    public void showInputViewToolbar() {
        rtInputViewToolbar.setVisibility(View.VISIBLE);
    }

    private void setupDefaultToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        // The presenter is told on every gain and loss of focus in the title field.
        etTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                presenter.onFocusChangeTitle(hasFocus);
            }
        });
    }

    private void setupRv() {
        adapter = new NotecardCreateEditRvAdapter(rtInputViewToolbar);
        recyclerView.setLayoutManager(new AppLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // The touch callback works on the adapter, which gives the list its drag and swipe
        // gestures.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to the rich-text toolbar once it is bound.
        if (rtInputViewToolbar != null) {
            rtInputViewToolbar.onActivityResults(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard before finishing so it does not stay open over the previous screen;
        // overridePendingTransition(0, 0) after finish removes the exit animation.
        InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The toolbar's resume, pause and destroy hooks follow the activity's own, each guarded in
        // case binding has not happened.
        if (rtInputViewToolbar != null) {
            rtInputViewToolbar.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rtInputViewToolbar != null) {
            rtInputViewToolbar.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rtInputViewToolbar != null) {
            rtInputViewToolbar.onDestroy();
        }
    }

}
