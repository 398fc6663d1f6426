/*
 * Turns formatting button clicks into calls on a callback interface, which the rich text input
 * implements, and reports each style click to a change listener. setToolbarInterface must run
 * first: it stores the callback and the input view, applies the current default font and resets
 * the four style buttons. Tapping the font label opens a font picker activity. Its result, routed
 * in through onActivityResults, becomes the new default font and is applied the same way. The
 * lifecycle methods forward to the attached input view once one is set.
 */
package com.selrerel.selrerel.views.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.onegravity.rteditor.effects.AlignmentEffect;
import com.onegravity.rteditor.effects.BoldEffect;
import com.onegravity.rteditor.effects.Effect;
import com.onegravity.rteditor.effects.ItalicEffect;
import com.onegravity.rteditor.effects.StrikethroughEffect;
import com.onegravity.rteditor.effects.UnderlineEffect;
import com.onegravity.rteditor.fonts.FontManager;
import com.onegravity.rteditor.fonts.RTTypeface;
import com.onegravity.rteditor.utils.io.FilenameUtils;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;
import com.selrerel.selrerel.model.utils.TTFAnalyzerCopy;
import com.selrerel.selrerel.views.activities.RichTextInputFontActivity;

import java.io.File;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class RichTextInputViewToolbar extends LinearLayout{

    /**
     * Shows the current font's name drawn in that font; tapping it opens the font picker.
     */
    @BindView(R.id.rtInput_tv_fontName)
    TextView tvFontName;
    @BindView(R.id.rtInput_btn_formatBold)
    CheckableImageView btnBold;
    @BindView(R.id.rtInput_btn_formatItalic)
    CheckableImageView btnItalic;
    @BindView(R.id.rtInput_btn_formatUnder)
    CheckableImageView btnUnder;
    @BindView(R.id.rtInput_btn_formatStrike)
    CheckableImageView btnStrike;
    /**
     * The three alignment buttons act as a group in onClickBtn, so at most one of them stays
     * checked.
     */
    @BindView(R.id.rtInput_btn_formatAlignNormal)
    CheckableImageView btnAlignNormal;
    @BindView(R.id.rtInput_btn_formatAlignCenter)
    CheckableImageView btnAlignCenter;
    @BindView(R.id.rtInput_btn_formatAlignOposite)
    CheckableImageView btnAlignOposite;

    /**
     * Set by setToolbarInterface; every click, the font change and the style reset go through it.
     */
    private RTInputToolbarInterface toolbarInterface;
    /**
     * Called after each formatting click, so it must be set before the user taps a format button.
     */
    private RTInputToolbarInterfaceChange listenerOfChangeStyleText;
    private RichTextInputView inputView;
    /**
     * Asset file name, looked up under "fonts/", of the font to apply; it starts from a string
     * resource and is replaced by the picker's choice.
     */
    private String fontByDefault;


    /**
     * Callbacks that receive the toolbar's formatting actions; the checkable button is passed
     * along so the receiver sets its checked state.
     */
    public interface RTInputToolbarInterface {
        void applyStyle(Effect effect, CheckableImageView btn);
        void applyAlignment(AlignmentEffect effect, CheckableImageView btn, Layout.Alignment alignment);
        void disableCheck(CheckableImageView btn, CheckableImageView btn2);
        void applyFont(RTTypeface typeface);
    }

    public interface RTInputToolbarInterfaceChange {
        void updateText();
    }

    public RichTextInputViewToolbar(Context context) {
        super(context);
        init();
    }

    public RichTextInputViewToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichTextInputViewToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_rich_text_input_toolbar, this);
        ButterKnife.bind(this);
        if (!isInEditMode()) {
            Resources resources = getResources();
            fontByDefault = resources.getString(R.string.general_font_default);
            // Reads the font list once at construction, before applyFont looks a typeface up by
            // name.
            FontManager.getFonts(getContext());
        }
    }

    public void setToolbarInterface(RTInputToolbarInterface toolbarInterface, RichTextInputView inputView) {
        this.toolbarInterface = toolbarInterface;
        this.inputView = inputView;
        // The font is applied before the style reset; the input view delays its font effect, so
        // the reset reaches the editor first.
        applyFont(fontByDefault);
        resetSettingsDefault();
    }

    private void applyFont(String fontPath) {
        // The lookup name comes from the font file when TTFAnalyzerCopy returns one. Otherwise it
        // falls back to the file's base name, e.g. "fonts/Foo.ttf" gives "Foo", with any path
        // separator character removed.
        String fontName = TTFAnalyzerCopy.getFontName(getContext().getAssets(), "fonts/" + fontPath);
        RTTypeface rtTypeface = FontManager.getTypeface(fontName != null ? fontName : FilenameUtils.getBaseName("fonts/" + fontPath).replace(File.pathSeparator, ""));
        // When no typeface matches, only a toast is shown, and both the label and the editor keep
        // their previous font.
        if (rtTypeface != null) {
            tvFontName.setText(rtTypeface.getName());
            CalligraphyUtils.applyFontToTextView(tvFontName, rtTypeface.getTypeface());
            toolbarInterface.applyFont(rtTypeface);
        } else {
            SelreRel.getApp().toaster().show("Font is not found");
        }
    }

    @OnClick({R.id.rtInput_btn_formatBold, R.id.rtInput_btn_formatItalic, R.id.rtInput_btn_formatUnder, R.id.rtInput_btn_formatStrike, R.id.rtInput_btn_formatAlignNormal, R.id.rtInput_btn_formatAlignCenter, R.id.rtInput_btn_formatAlignOposite})
    void onClickBtn(View view) {
        // An alignment click toggles the clicked button and clears the other two. Style buttons
        // toggle independently of each other.
        switch (view.getId()) {
            case R.id.rtInput_btn_formatAlignCenter:
                toolbarInterface.applyAlignment(new AlignmentEffect(), btnAlignCenter, Layout.Alignment.ALIGN_CENTER);
                toolbarInterface.disableCheck(btnAlignNormal, btnAlignOposite);
                break;
            case R.id.rtInput_btn_formatAlignNormal:
                toolbarInterface.applyAlignment(new AlignmentEffect(), btnAlignNormal, Layout.Alignment.ALIGN_NORMAL);
                toolbarInterface.disableCheck(btnAlignCenter, btnAlignOposite);
                break;
            case R.id.rtInput_btn_formatAlignOposite:
                toolbarInterface.applyAlignment(new AlignmentEffect(), btnAlignOposite, Layout.Alignment.ALIGN_OPPOSITE);
                toolbarInterface.disableCheck(btnAlignCenter, btnAlignNormal);
                break;
            case R.id.rtInput_btn_formatBold:
                toolbarInterface.applyStyle(new BoldEffect(), btnBold);
                break;
            case R.id.rtInput_btn_formatItalic:
                toolbarInterface.applyStyle(new ItalicEffect(), btnItalic);
                break;
            case R.id.rtInput_btn_formatStrike:
                toolbarInterface.applyStyle(new StrikethroughEffect(), btnStrike);
                break;
            case R.id.rtInput_btn_formatUnder:
                toolbarInterface.applyStyle(new UnderlineEffect(), btnUnder);
                break;
        }
        // Runs after the effect has been applied, for all seven bound buttons.
        listenerOfChangeStyleText.updateText();
    }

    /**
     * Request code 112 must match the check in onActivityResults, and the context must be an
     * Activity for the cast to succeed.
     */
    @OnClick(R.id.rtInput_tv_fontName)
    void onClickBtnFont() {
        ((Activity) getContext()).startActivityForResult(RichTextInputFontActivity.createIntent(getContext(), fontByDefault), 112);
    }

    /**
     * The hosting activity has to call this from its own result callback, because the view
     * receives no results itself. Other request codes and non-OK results are ignored.
     */
    public void onActivityResults(int requestCode, int resultCode, Intent data) {
        if (requestCode == 112 && Activity.RESULT_OK == resultCode) {
            fontByDefault = data.getStringExtra("font");
            applyFont(fontByDefault);
        }
    }

    /**
     * Each button is set checked and then handed to applyStyle, which flips it back. For example,
     * bold ends up unchecked and the manager turns bold off, so all four styles end off and
     * unchecked.
     */
    public void resetSettingsDefault(){
        btnBold.setChecked(true);
        toolbarInterface.applyStyle(new BoldEffect(), btnBold);
        btnItalic.setChecked(true);
        toolbarInterface.applyStyle(new ItalicEffect(), btnItalic);
        btnUnder.setChecked(true);
        toolbarInterface.applyStyle(new UnderlineEffect(), btnUnder);
        btnStrike.setChecked(true);
        toolbarInterface.applyStyle(new StrikethroughEffect(), btnStrike);
    }

    public void setListenerOfChangeStyleText(RTInputToolbarInterfaceChange listenerOfChangeStyleText) {
        this.listenerOfChangeStyleText = listenerOfChangeStyleText;
    }

    /**
     * Does nothing before setToolbarInterface has supplied an input view.
     */
    public void onResume() {
        if(inputView != null) {
            inputView.onResume();
        }
    }

    public void onPause() {
        if(inputView != null) {
            inputView.onPause();
        }
    }

    /**
     * Forwards to the input view's onPause, just as onPause does.
     */
    public void onDe() {
        if(inputView != null) {
            inputView.onPause();
        }
    }

    public void onDestroy() {
        if(inputView != null) {
            inputView.onDestroy();
        }
    }
}
