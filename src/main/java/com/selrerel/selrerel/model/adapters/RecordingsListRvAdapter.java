/*
 * Lists saved recordings in a swipeable RecyclerView, one row per RecordingEntity, showing its
 * name, a type icon and a line that joins a type label with the last update time. The adapter
 * keeps at most one row swiped open at a time, and it gives the base class the swipe layout id to
 * look up in each row. Each ViewHolder fills its row in bind. It turns taps into calls on the
 * IOnItemClickListener set through setClickListener, passing the entity and its current adapter
 * position. Tapping the row icon only opens or closes that row's swipe layout.
 */
package com.selrerel.selrerel.model.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.db.entities.RecordingEntity;
import com.selrerel.selrerel.model.db.entities.RecordingType;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class RecordingsListRvAdapter extends BaseSwipeRvAdapter<RecordingEntity, RecordingsListRvAdapter.ViewHolder> {

    private IOnItemClickListener clickListener;

    public RecordingsListRvAdapter() {
        // Single mode lets only one row stay swiped open; opening another row closes the previous
        // one.
        setMode(Attributes.Mode.Single);
    }

    public void setClickListener(IOnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The same id for every position, because every row inflates the one item_recording
        // layout.
        return R.id.itemRecording_swipeLayout_root;
    }

    class ViewHolder extends BaseVH<RecordingEntity> {

        @BindView(R.id.itemRecording_tv_title) TextView tvTitle;
        @BindView(R.id.itemRecording_tv_date) TextView tvDate;
        @BindView(R.id.itemRecording_iv_type) ImageView ivType;
        @BindView(R.id.itemRecording_swipeLayout_root) SwipeLayout swipeLay;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_recording);
        }

        @Override public void bind(RecordingEntity item) {
            tvTitle.setText(item.getName());

            // hh is the 12-hour clock followed by an am/pm marker, so an update at 14:05 prints
            // its time as 02:05 with the afternoon marker.
            final DateTimeFormatter fmt = DateTimeFormat.forPattern("dd.MM.yyyy | hh:mm a");
            final DateTime dt = new DateTime(item.getUpdateTimestamp());
            final String formatted = dt.toString(fmt);

            ivType.setImageDrawable(getIconByType(item.getType()));
            // Builds "type label | date | time", because the formatted timestamp already contains
            // its own bar between date and time.
            tvDate.setText(String.format(Locale.US, "%1$s | %2$s", getTypeName(item.getType()), formatted));
        }

        /**
         * Only Audio and Video have icons; any other RecordingType throws, so a new type needs a
         * case here and in getTypeName.
         */
        private Drawable getIconByType(final RecordingType recordingType) {
            int id;

            switch (recordingType) {
                case Audio:
                    id = R.drawable.ic_item_audio;
                    break;

                case Video:
                    id = R.drawable.ic_item_video;
                    break;

                default:
                    throw new UnsupportedOperationException("Unsupported type: " + recordingType);
            }

            return ctx().getResources().getDrawable(id);
        }

        private String getTypeName(final RecordingType recordingType) {
            int id;

            switch (recordingType) {
                case Audio:
                    id = R.string.recLibrary_typeAudio;
                    break;

                case Video:
                    id = R.string.recLibrary_typeVideo;
                    break;

                default:
                    throw new UnsupportedOperationException("Unsupported type: " + recordingType);
            }

            return ctx().getString(id);
        }

        @OnClick({
                R.id.itemRecording_vg_main,
                R.id.itemRecording_btn_share,
                R.id.itemRecording_btn_export,
                R.id.itemRecording_btn_delete
        })
        void onClickView(final View v) {
            // Taps are ignored until a listener is set. The position is read at tap time rather
            // than at bind, so it reflects moves made since the row was bound.
            if (clickListener == null) return;

            final int pos = getAdapterPosition();

            // Ids not matched here fall through silently; only the four ids in the annotation are
            // routed to this method.
            switch (v.getId()) {
                case R.id.itemRecording_vg_main:
                    clickListener.onItemClicked(getItem(pos), pos);
                    break;

                case R.id.itemRecording_btn_share:
                    clickListener.onShareClicked(getItem(pos), pos);
                    break;

                case R.id.itemRecording_btn_export:
                    clickListener.onExportClicked(getItem(pos), pos);
                    break;

                case R.id.itemRecording_btn_delete:
                    clickListener.onDeleteClicked(getItem(pos), pos);
                    break;
            }
        }

        @OnClick(R.id.itemRecording_iv_icon)
        void onClickSwipeIcon() {
            // A fully closed row opens with animation; any other status, including a row stopped
            // mid-swipe, closes it.
            if (swipeLay.getOpenStatus() == SwipeLayout.Status.Close) {
                swipeLay.open(true);

            } else {
                swipeLay.close(true);
            }
        }
    }

    /**
     * Row actions, each given the tapped entity and its adapter position as read at tap time.
     */
    public interface IOnItemClickListener {
        // Click on recording item.
        void onItemClicked(RecordingEntity recording, int position);

        void onShareClicked(RecordingEntity recording, int position);

        void onExportClicked(RecordingEntity recording, int position);

        void onDeleteClicked(RecordingEntity recording, int position);
    }
}
