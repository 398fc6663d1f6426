/*
 * Shows documents in a swipeable RecyclerView list, with one row per document giving its name and
 * last update time. When sync is on, a row also shows a sync icon and status label. Only one row's
 * swipe layout can be open at a time. Clicks on the row, share and delete buttons go with the item
 * and its adapter position to an optional listener, and tapping the icon toggles the swipe layout.
 * bind sets a per-holder sync-in-progress flag that drives a rotating icon, and the adapter
 * restarts that animation on attach and stops it on detach.
 */
package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.db.entities.DocumentEntity;
import com.selrerel.selrerel.model.db.entities.DocumentStatus;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DocumentsListRvAdapter extends BaseSwipeRvAdapter<DocumentEntity, DocumentsListRvAdapter.ViewHolder> {

    private Context context;
    /**
     * Adapter-wide switch read by every row at bind time; true until setSyncEnabled changes it.
     */
    private boolean syncEnabled;
    private IOnItemClickListener clickListener;

    public DocumentsListRvAdapter(Context context) {
        this.context = context;
        syncEnabled = true;

        // Single mode lets only one row's swipe layout be open, so opening one closes the others.
        setMode(Attributes.Mode.Single);
    }

    public void setClickListener(IOnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSyncEnabled(boolean syncEnabled) {
        this.syncEnabled = syncEnabled;
        // Rebinds every row so the sync views appear or vanish right away.
        notifyDataSetChanged();
    }

    public boolean isSyncEnabled() {
        return syncEnabled;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(parent);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Detach stops the animation, so a holder that comes back on screen while still syncing
        // has to restart it here.
        if (holder.isSyncInProcess()) {
            holder.startSyncAnim();
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
        // Stops the infinite rotation so off-screen rows don't keep animating.
        holder.stopSyncAnim();
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same layout, so one id locates the swipe layout in any position.
        return R.id.itemScript_swipeLayout_root;
    }

    public interface IOnItemClickListener {
        void onItemClicked(DocumentEntity document, int position);

        void onDeleteClicked(DocumentEntity document, int position);

        void onShareClicked(DocumentEntity document, int position);
    }

    /**
     * A non-static inner class, so it reads the adapter's context, syncEnabled and clickListener
     * directly.
     */
    class ViewHolder extends BaseVH<DocumentEntity> {

        @BindView(R.id.itemScript_swipeLayout_root)
        SwipeLayout swipeLay;
        @BindView(R.id.itemScript_tv_title)
        TextView tvTitle;
        @BindView(R.id.itemScript_tv_date)
        TextView tvDate;
        @BindView(R.id.itemScript_iv_sync)
        ImageView ivSync;
        @BindView(R.id.itemScript_tv_syncStatus)
        TextView tvSyncStatus;

        /**
         * stopSyncAnim nulls this, and startSyncAnim calls stopSyncAnim first, so each start
         * builds a fresh animation.
         */
        private RotateAnimation rotateAnim;

        /**
         * Recomputed on every bind, because holders are reused for other documents.
         */
        private boolean syncInProcess = false;

        ViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_script);
        }

        @Override
        public void bind(DocumentEntity entity) {
            tvTitle.setText(entity.getName());

            // hh is a 12-hour clock (01 to 12) and a adds the AM/PM marker; the " | " is copied
            // literally.
            DateTimeFormatter dateTimeFormatter = DateTimeFormat.forPattern("dd.MM.yyyy | hh:mm a");
            // The DateTime is read in the device's default time zone.
            tvDate.setText(new DateTime(entity.getUpdateTimestamp()).toString(dateTimeFormatter));

            setSyncInfo(entity.getStatus(), entity.isSynchronizable());
        }

        private void setSyncInfo(DocumentStatus documentStatus, boolean isSynchronizable) {
            // Clears state left by the document this recycled holder showed before.
            syncInProcess = false;
            // Sync info appears only when both the adapter switch and the document allow it.
            boolean isSyncVisible = isSyncEnabled() && isSynchronizable;
            ivSync.setVisibility(isSyncVisible ? View.VISIBLE : View.GONE);
            tvSyncStatus.setVisibility(isSyncVisible ? View.VISIBLE : View.GONE);
            // Stops any rotation left from the previous binding before the new status is applied.
            stopSyncAnim();
            if (isSyncVisible) {
                switch (documentStatus) {
                    // A document with this status shows no sync views even when sync is visible.
                    case NotSyncDoc: {
                        ivSync.setVisibility(View.GONE);
                        tvSyncStatus.setVisibility(View.GONE);
                        break;
                    }
                    // These three states count as in progress, and they alone set the flag that
                    // starts the rotation below.
                    case ToBeSynchronized:
                    case InProcess:
                    case InProcessDownload: {
                        syncInProcess = true;
                        tvSyncStatus.setText(R.string.documentSync_statuses_syncing);
                        tvSyncStatus.setTextColor(context.getResources().getColor(R.color.textAccent));
                        ivSync.setImageResource(R.drawable.ic_syncing);
                        break;
                    }
                    // An error is shown the same as pending.
                    case Error:
                    case Pending: {
                        tvSyncStatus.setText(R.string.documentSync_statuses_pending);
                        tvSyncStatus.setTextColor(context.getResources().getColor(R.color.textPending));
                        ivSync.setImageResource(R.drawable.ic_pending);
                        break;
                    }
                    case Synchronized: {
                        tvSyncStatus.setText("");
                        ivSync.setImageResource(R.drawable.ic_check_green);
                        break;
                    }
                    case FailedToDownload: {
                        tvSyncStatus.setText(R.string.documentSync_statuses_failedToSync);
                        tvSyncStatus.setTextColor(context.getResources().getColor(R.color.tv_sync_status_failed));
                        ivSync.setImageResource(R.drawable.ic_sync_error);
                        break;
                    }
                }
                // The animation starts only after the switch, once the syncing icon has been set.
                if (syncInProcess) {
                    startSyncAnim();
                }
            }
        }

        private boolean isSyncInProcess() {
            return syncInProcess;
        }

        private void startSyncAnim() {
            stopSyncAnim();
            if (rotateAnim == null) {
                // Turns through -360 degrees, one counter-clockwise turn about the view's centre
                // (0.5 of its width and height), every 3000 ms at a constant rate, repeating
                // without end.
                rotateAnim = new RotateAnimation(0, -360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnim.setDuration(3000);
                rotateAnim.setInterpolator(new LinearInterpolator());
                rotateAnim.setRepeatCount(Animation.INFINITE);
            }
            ivSync.startAnimation(rotateAnim);
        }

        private void stopSyncAnim() {
            if (rotateAnim != null) {
                rotateAnim.cancel();
                rotateAnim = null;
            }
            // Clears the view's animation even when rotateAnim is already null.
            ivSync.clearAnimation();
        }

        @OnClick(R.id.itemScript_iv_icon)
        void onClickSwipeIcon() {
            // Opens the row, animated, only when it is fully closed; any other state, open or
            // partly swiped, closes it.
            if (swipeLay.getOpenStatus() == SwipeLayout.Status.Close) {
                swipeLay.open(true);
            } else {
                swipeLay.close(true);
            }
        }

        @OnClick({R.id.itemScript_vg_main, R.id.itemScript_btn_share, R.id.itemScript_btn_delete})
        void onClickView(View view) {
            // With no listener set, all three clicks are ignored.
            if (clickListener == null) {
                return;
            }
            // The position is read at click time, so it reflects moves since bind, and a null item
            // skips dispatch.
            int position = getAdapterPosition();
            DocumentEntity item = getItem(position);
            if (item != null) {
                switch (view.getId()) {
                    case R.id.itemScript_vg_main:
                        clickListener.onItemClicked(item, position);
                        break;
                    case R.id.itemScript_btn_share:
                        clickListener.onShareClicked(item, position);
                        break;
                    case R.id.itemScript_btn_delete:
                        clickListener.onDeleteClicked(item, position);
                        break;
                }
            }
        }
    }
}
