/*
 * Looks up the three views of a feature row by id and stores them in the FeatureViewHolder's
 * fields, and unbind clears them again. The row has no click handling, so there are no listeners
 * to attach or remove.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selrerel.selrerel.R;

public class FeaturesAdapter$FeatureViewHolder_ViewBinding implements Unbinder {
  private FeaturesAdapter.FeatureViewHolder target;

  @UiThread
  public FeaturesAdapter$FeatureViewHolder_ViewBinding(FeaturesAdapter.FeatureViewHolder target,
      View source) {
    this.target = target;

    target.ivAvailable = Utils.findRequiredViewAsType(source, R.id.featureAdapter_ivAvailable, "field 'ivAvailable'", AppCompatImageView.class);
    target.ivFeature = Utils.findRequiredViewAsType(source, R.id.featureAdapter_ivFeature, "field 'ivFeature'", AppCompatImageView.class);
    target.tvFeatureDescription = Utils.findRequiredViewAsType(source, R.id.featureAdapter_tvFeatureDescription, "field 'tvFeatureDescription'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturesAdapter.FeatureViewHolder target = this.target;
    // A second unbind fails here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvailable = null;
    target.ivFeature = null;
    target.tvFeatureDescription = null;
  }
}
