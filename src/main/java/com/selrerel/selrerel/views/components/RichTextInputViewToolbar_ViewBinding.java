/*
 * Connects the toolbar's annotated fields and click handlers to its inflated child views, and
 * undoes that on unbind. The constructor looks up eight views by id, checks each one's type and
 * stores it in the toolbar's field. It also keeps its own reference to each view so unbind can
 * remove the click listener later. Font label clicks go to onClickBtnFont. The seven formatting
 * buttons all go to onClickBtn with the clicked view, which switches on its id. unbind may run
 * once, and afterwards the toolbar's view fields are null.
 */
package com.selrerel.selrerel.views.components;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class RichTextInputViewToolbar_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second unbind call is detected.
     */
    private RichTextInputViewToolbar target;

    /**
     * Each of these references exists only so unbind can detach that view's click listener.
     */
    private View view7f090269;
    private View view7f090264;
    private View view7f090265;
    private View view7f090267;
    private View view7f090266;
    private View view7f090262;
    private View view7f090261;
    private View view7f090263;

    public RichTextInputViewToolbar_ViewBinding(RichTextInputViewToolbar target) {
        // The toolbar itself is the root that holds the inflated children, so it also serves as
        // the source to search.
        this(target, target);
    }

    public RichTextInputViewToolbar_ViewBinding(final RichTextInputViewToolbar target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming the field and method when the id is
        // absent, and castView throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.rtInput_tv_fontName, "field 'tvFontName' and method 'onClickBtnFont'");
        target.tvFontName = Utils.castView(view, R.id.rtInput_tv_fontName, "field 'tvFontName'", TextView.class);
        view7f090269 = view;
        // A DebouncingOnClickListener ignores further clicks until the main thread's next pass, so
        // a quick double tap starts the font picker once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtnFont();
            }
        });
        // The clicked view is passed to onClickBtn so that it can tell the buttons apart by their
        // ids.
        view = Utils.findRequiredView(source, R.id.rtInput_btn_formatBold, "field 'btnBold' and method 'onClickBtn'");
        target.btnBold = Utils.castView(view, R.id.rtInput_btn_formatBold, "field 'btnBold'", CheckableImageView.class);
        view7f090264 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtInput_btn_formatItalic, "field 'btnItalic' and method 'onClickBtn'");
        target.btnItalic = Utils.castView(view, R.id.rtInput_btn_formatItalic, "field 'btnItalic'", CheckableImageView.class);
        view7f090265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtInput_btn_formatUnder, "field 'btnUnder' and method 'onClickBtn'");
        target.btnUnder = Utils.castView(view, R.id.rtInput_btn_formatUnder, "field 'btnUnder'", CheckableImageView.class);
        view7f090267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtInput_btn_formatStrike, "field 'btnStrike' and method 'onClickBtn'");
        target.btnStrike = Utils.castView(view, R.id.rtInput_btn_formatStrike, "field 'btnStrike'", CheckableImageView.class);
        view7f090266 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        // The alignment buttons share onClickBtn with the style buttons; the grouping of the three
        // alignments happens there.
        view = Utils.findRequiredView(source, R.id.rtInput_btn_formatAlignNormal, "field 'btnAlignNormal' and method 'onClickBtn'");
        target.btnAlignNormal = Utils.castView(view, R.id.rtInput_btn_formatAlignNormal, "field 'btnAlignNormal'", CheckableImageView.class);
        view7f090262 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtInput_btn_formatAlignCenter, "field 'btnAlignCenter' and method 'onClickBtn'");
        target.btnAlignCenter = Utils.castView(view, R.id.rtInput_btn_formatAlignCenter, "field 'btnAlignCenter'", CheckableImageView.class);
        view7f090261 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rtInput_btn_formatAlignOposite, "field 'btnAlignOposite' and method 'onClickBtn'");
        target.btnAlignOposite = Utils.castView(view, R.id.rtInput_btn_formatAlignOposite, "field 'btnAlignOposite'", CheckableImageView.class);
        view7f090263 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickBtn(p0);
            }
        });
    }

    @Override
    public void unbind() {
        RichTextInputViewToolbar target = this.target;
        // A second call throws here instead of clearing already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point the toolbar's view fields are null, so any click handling or reset that
        // touches them needs a fresh binding.
        target.tvFontName = null;
        target.btnBold = null;
        target.btnItalic = null;
        target.btnUnder = null;
        target.btnStrike = null;
        target.btnAlignNormal = null;
        target.btnAlignCenter = null;
        target.btnAlignOposite = null;
        // Detaching the listeners stops the views from calling back into the toolbar after unbind.
        view7f090269.setOnClickListener(null);
        view7f090264.setOnClickListener(null);
        view7f090265.setOnClickListener(null);
        view7f090267.setOnClickListener(null);
        view7f090266.setOnClickListener(null);
        view7f090262.setOnClickListener(null);
        view7f090261.setOnClickListener(null);
        view7f090263.setOnClickListener(null);

        // Drops the binding's own references to the views as well.
        view7f090269 = null;
        view7f090264 = null;
        view7f090265 = null;
        view7f090267 = null;
        view7f090266 = null;
        view7f090262 = null;
        view7f090261 = null;
        view7f090263 = null;
    }
}
