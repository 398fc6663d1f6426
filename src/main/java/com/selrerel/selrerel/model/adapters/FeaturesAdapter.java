/*
 * Lists purchasable features as rows, each with an icon, a description and a mark showing whether
 * it is available. The constructor builds a fresh list from FeatureModel.values(), marks each
 * entry available by its index according to three flags, and passes it to setItems. At bind time
 * each row picks its mark icon and its tint colours from the entry's availability.
 */
package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.selrerel.selrerel.R;

import java.util.ArrayList;
import java.util.List;

public class FeaturesAdapter extends BaseRvAdapter<FeaturesAdapter.FeatureModel, FeaturesAdapter.FeatureViewHolder> {

    public FeaturesAdapter(boolean onlyFirst, boolean allButLast, boolean all, Context context) {
        setItems(createFeaturesList(onlyFirst, allButLast, all, context));
    }

    @NonNull
    @Override
    public FeatureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeatureViewHolder(parent);
    }

    /**
     * The flags are checked in order and the first true one wins. onlyFirst makes indices 0 to 2
     * available, allButLast makes every index but the last available, and otherwise all decides
     * for every entry.
     */
    private List<FeatureModel> createFeaturesList(boolean onlyFirst, boolean allButLast, boolean all, Context context) {
        // values() builds new instances on each call, so the availability set here belongs to this
        // adapter's list alone.
        List<FeatureModel> featural = FeatureModel.values();
        for (int i = 0; i < featural.size(); i++) {
            boolean isAvailable;
            if (onlyFirst) {
                // For example, index 2 is available and index 3 is not.
                isAvailable = i <= 2;
            } else if (allButLast) {
                // With the nine entries from values(), size - 2 is 7, so indices 0 to 7 are
                // available and index 8 is not.
                isAvailable = (i <= featural.size() - 2);
            } else {
                isAvailable = all;
            }
            featural.get(i).setAvailable(isAvailable);
        }
        return featural;
    }

    class FeatureViewHolder extends BaseVH<FeatureModel> {

        @BindView(R.id.featureAdapter_ivAvailable)
        AppCompatImageView ivAvailable;
        @BindView(R.id.featureAdapter_ivFeature)
        AppCompatImageView ivFeature;
        @BindView(R.id.featureAdapter_tvFeatureDescription)
        AppCompatTextView tvFeatureDescription;

        FeatureViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_feature);
        }

        @Override
        public void bind(FeatureModel item) {
            // Without a context the colours cannot be resolved, so the row is left unbound.
            Context context = ivAvailable.getContext();
            if (context == null) {
                return;
            }
            ivFeature.setImageResource(item.icon);
            tvFeatureDescription.setText(item.description);
            if (item.isAvailable) {
                ivAvailable.setImageResource(R.drawable.ic_check_green);
                // MULTIPLY tints the mark by multiplying its pixels, while SRC_IN below keeps only
                // the feature icon's shape and fills it with the colour.
                ivAvailable.setColorFilter(ContextCompat.getColor(context, R.color.featureAdapter_imageIsAvailable), PorterDuff.Mode.MULTIPLY);
                ivFeature.setColorFilter(ContextCompat.getColor(context, R.color.textBlack), PorterDuff.Mode.SRC_IN);
                tvFeatureDescription.setTextColor(ContextCompat.getColor(context, R.color.textBlack));
            } else {
                ivAvailable.setImageResource(R.drawable.ic_action_close);
                ivAvailable.setColorFilter(ContextCompat.getColor(context, R.color.featureAdapter_imageIsNotAvailable), PorterDuff.Mode.MULTIPLY);
                ivFeature.setColorFilter(ContextCompat.getColor(context, R.color.featureAdapter_textIsNotAvailable), PorterDuff.Mode.SRC_IN);
                tvFeatureDescription.setTextColor(ContextCompat.getColor(context, R.color.featureAdapter_textIsNotAvailable));
            }
        }
    }

    public static class FeatureModel {
        /**
         * description and icon are resource ids, used with setText and setImageResource.
         */
        private int description;
        private int icon;
        private boolean isAvailable;

        FeatureModel(int description, int icon) {
            this.description = description;
            this.icon = icon;
        }

        /**
         * Availability is assigned by index, so changing the order or count here changes which
         * features each flag unlocks.
         */
        static List<FeatureModel> values() {
            List<FeatureModel> models = new ArrayList<>();
            models.add(new FeatureModel(R.string.purchaseFeatures_voiceTrack, R.drawable.ic_item_audio));
            models.add(new FeatureModel(R.string.purchaseFeatures_cloudImporting, R.drawable.ic_cloud));
            models.add(new FeatureModel(R.string.purchaseFeatures_notecard, R.drawable.ic_notecard_import_bulk));
            models.add(new FeatureModel(R.string.purchaseFeatures_unlimitedDocuments, R.drawable.ic_script_import_bulk));
            models.add(new FeatureModel(R.string.purchaseFeatures_recordVideos, R.drawable.ic_item_video));
            models.add(new FeatureModel(R.string.purchaseFeatures_mirrorText, R.drawable.ic_mirror));
            models.add(new FeatureModel(R.string.purchaseFeatures_remoteControl, R.drawable.ic_remote));
            models.add(new FeatureModel(R.string.purchaseFeatures_autoSkip, R.drawable.ic_auto_skip_directions));
            models.add(new FeatureModel(R.string.purchaseFeatures_fileSync, R.drawable.ic_sync));
            return models;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        @Override
        protected Object clone() throws CloneNotSupportedException {
            // The copy keeps the description and icon, but isAvailable starts as false.
            return new FeatureModel(this.description, this.icon);
        }
    }
}
