/*
 * Extends the base prompter binding with the views that only the prompter screen owns. The base
 * constructor runs first. This one then assigns the text container, the overlay views, the start
 * button, the speed seek bar and the two speed toggles to the activity's fields. The icon and the
 * text label both call showOrHidePreSetScrollSpeed with the tapped view, so either one toggles the
 * speed control. unbind clears this class's fields and listeners before it hands off to the base
 * unbind.
 */
package com.selrerel.selrerel.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selrerel.common.MirroredTextView;
import com.selrerel.selrerel.R;

public class PrompterActivity_ViewBinding extends BasePrompterActivity_ViewBinding {
  /**
   * Same activity as the one passed to the base binding, kept here so unbind can clear the fields
   * this class assigned.
   */
  private PrompterActivity target;

  private View viewIvPreSetSpeed;

  private View viewTvPreSetSpeed;

  public PrompterActivity_ViewBinding(PrompterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PrompterActivity_ViewBinding(final PrompterActivity target, View source) {
    // Base views are bound before this class's own, so both sets are in place when the constructor
    // returns.
    super(target, source);

    this.target = target;

    View view;
    target.mTextViewMain = Utils.findRequiredViewAsType(source, R.id.prompter_tv_textContainer, "field 'mTextViewMain'", MirroredTextView.class);
    // Looked up as plain View, so no cast is checked for these fields.
    target.vFadingGradient = Utils.findRequiredView(source, R.id.prompter_v_fadingGradient, "field 'vFadingGradient'");
    target.vIndicator = Utils.findRequiredView(source, R.id.prompter_v_indicator, "field 'vIndicator'");
    target.vRecIndicator = Utils.findRequiredViewAsType(source, R.id.prompter_iv_recIndicator, "field 'vRecIndicator'", ImageView.class);
    target.btnStartPause = Utils.findRequiredViewAsType(source, R.id.ib_start_pause, "field 'btnStartPause'", ImageView.class);
    target.vFgBottom = Utils.findRequiredView(source, R.id.prompter_v_fgBottom, "field 'vFgBottom'");
    target.vFgTop = Utils.findRequiredView(source, R.id.prompter_v_fgTop, "field 'vFgTop'");
    target.sbPreSetScrollSpeed = Utils.findRequiredViewAsType(source, R.id.sb_pre_set_speed_scroll, "field 'sbPreSetScrollSpeed'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_pre_set_speed, "field 'ivIconPreSetSpeed' and method 'showOrHidePreSetScrollSpeed'");
    target.ivIconPreSetSpeed = Utils.castView(view, R.id.iv_pre_set_speed, "field 'ivIconPreSetSpeed'", ImageView.class);
    viewIvPreSetSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePreSetScrollSpeed(p0);
      }
    });
    // Both speed views share one handler, and p0 passes along which of them was tapped.
    view = Utils.findRequiredView(source, R.id.tv_pre_set_speed, "field 'tvPreSetSpeed' and method 'showOrHidePreSetScrollSpeed'");
    target.tvPreSetSpeed = Utils.castView(view, R.id.tv_pre_set_speed, "field 'tvPreSetSpeed'", TextView.class);
    viewTvPreSetSpeed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOrHidePreSetScrollSpeed(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrompterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewMain = null;
    target.vFadingGradient = null;
    target.vIndicator = null;
    target.vRecIndicator = null;
    target.btnStartPause = null;
    target.vFgBottom = null;
    target.vFgTop = null;
    target.sbPreSetScrollSpeed = null;
    target.ivIconPreSetSpeed = null;
    target.tvPreSetSpeed = null;

    viewIvPreSetSpeed.setOnClickListener(null);
    viewIvPreSetSpeed = null;
    viewTvPreSetSpeed.setOnClickListener(null);
    viewTvPreSetSpeed = null;

    // Runs last, after this class's own fields and listeners are cleared; a repeated unbind throws
    // above and never reaches it.
    super.unbind();
  }
}
