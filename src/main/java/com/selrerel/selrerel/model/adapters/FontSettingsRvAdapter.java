/*
 * Lists font file names, showing each one without its extension, drawn in that font, with a check
 * mark on the chosen one. A click makes that row the chosen font, reports it to the listener and
 * rebinds every row so the check mark moves.
 */
package com.selrerel.selrerel.model.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.selrerel.selrerel.R;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

public class FontSettingsRvAdapter extends BaseRvAdapter<String, FontSettingsRvAdapter.ViewHolder> {

    /**
     * Compared with equals in bind; a value matching no item shows no check mark.
     */
    private String currentItem;
    private IFontItemClickListener clickListener;

    public FontSettingsRvAdapter(String currentItem) {
        this.currentItem = currentItem;
    }

    public void setClickListener(IFontItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    public interface IFontItemClickListener {
        void onItemClicked(String item, int position);
    }

    class ViewHolder extends BaseVH<String> {

        @BindView(R.id.itemFontSettings_iv_check)
        ImageView ivCheck;
        @BindView(R.id.itemFontSettings_tv_title)
        TextView tvTitle;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_font_settings);
        }

        @Override
        public void bind(String item) {
            // The item must contain a dot: "Roboto.ttf" shows as "Roboto", while a name with no
            // dot makes lastIndexOf return -1 and substring throw.
            tvTitle.setText(item.substring(0, item.lastIndexOf(".")));
            // Loads the typeface from the asset path under fonts/, for example fonts/Roboto.ttf.
            CalligraphyUtils.applyFontToTextView(tvTitle.getContext(), tvTitle, "fonts/" + item);
            ivCheck.setVisibility(item.equals(currentItem) ? View.VISIBLE : View.GONE);
        }

        @OnClick(R.id.itemFontSettings_cl_root)
        void onClickView(View view) {
            // With no listener set, a click leaves the selection unchanged.
            if (clickListener == null) {
                return;
            }
            int position = getAdapterPosition();
            currentItem = getItem(position);
            clickListener.onItemClicked(currentItem, position);
            // Rebinds all rows so the old check mark clears and the new one shows.
            notifyDataSetChanged();
        }
    }
}
