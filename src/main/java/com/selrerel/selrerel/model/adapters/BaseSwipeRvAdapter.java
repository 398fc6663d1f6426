/*
 * Adds swipe-to-reveal rows to the base adapter by handing open and close bookkeeping to an
 * extended SwipeItemRecyclerMangerImpl. Each bind registers the row's view and position with that
 * manager. While a row whose root is a SwipeLayout is attached, this adapter listens to its
 * swipes. Opening a row calls hide on the optional floating-button listener and closing one calls
 * show. Open state is cleared before each removal so the stored positions do not land on the wrong
 * rows.
 */
package com.selrerel.selrerel.model.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl;
import com.daimajia.swipe.interfaces.SwipeAdapterInterface;
import com.daimajia.swipe.interfaces.SwipeItemMangerInterface;
import com.daimajia.swipe.util.Attributes;

import java.util.List;

public abstract class BaseSwipeRvAdapter<T, VH extends BaseVH<T>>
        extends BaseRvAdapter<T, VH>
        implements SwipeItemMangerInterface, SwipeAdapterInterface, SwipeLayout.SwipeListener {

    /**
     * Built with this adapter, so the manager tracks open rows by this adapter's positions.
     */
    private SwipeItemMangerImplExt mItemManger = new SwipeItemMangerImplExt(this);
    private IOnFloatButtonListener swipeListener;

    @Override
    public void onBindViewHolder(VH holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the item is bound so the manager sees the row view for this position.
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public void removeItem(int position) {
        // Open state is kept as positions, and after a removal every later row moves up by one. A
        // stored index would then mark the next item open. False skips a full refresh because
        // super already notifies the removal.
        mItemManger.clearItemsState(false);
        super.removeItem(position);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
        // Only a SwipeLayout root can report swipes. The listener is removed on detach, so
        // recycled views that are off screen stop calling back.
        if (holder.itemView instanceof SwipeLayout) {
            ((SwipeLayout)holder.itemView).addSwipeListener(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView instanceof SwipeLayout) {
            ((SwipeLayout)holder.itemView).removeSwipeListener(this);
        }
    }

    @Override
    public void openItem(int position) {
        mItemManger.openItem(position);
    }

    @Override
    public void closeItem(int position) {
        mItemManger.closeItem(position);
    }

    @Override
    public void closeAllExcept(SwipeLayout layout) {
        mItemManger.closeAllExcept(layout);
    }

    @Override
    public void closeAllItems() {
        mItemManger.closeAllItems();
    }

    @Override
    public List<Integer> getOpenItems() {
        return mItemManger.getOpenItems();
    }

    @Override
    public List<SwipeLayout> getOpenLayouts() {
        return mItemManger.getOpenLayouts();
    }

    @Override
    public void removeShownLayouts(SwipeLayout layout) {
        mItemManger.removeShownLayouts(layout);
    }

    @Override
    public boolean isOpen(int position) {
        return mItemManger.isOpen(position);
    }

    @Override
    public Attributes.Mode getMode() {
        return mItemManger.getMode();
    }

    @Override
    public void setMode(Attributes.Mode mode) {
        mItemManger.setMode(mode);
    }

    public void setSwipeListener(IOnFloatButtonListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void onStartOpen(SwipeLayout layout) {

    }

    /**
     * An opened row can cover the floating button, so the button is hidden.
     */
    @Override
    public void onOpen(SwipeLayout layout) {
        if (swipeListener != null) {
            swipeListener.hide();
        }
    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onClose(SwipeLayout layout) {
        // Closing a row brings the floating button back.
        if (swipeListener != null) {
            swipeListener.show();
        }
    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

    }

    /**
     * An inner class, not a static one, so it can reach the library's protected open-state fields
     * and adapter reference.
     */
    private class SwipeItemMangerImplExt extends SwipeItemRecyclerMangerImpl {

        public SwipeItemMangerImplExt(final RecyclerView.Adapter adapter) {
            super(adapter);
        }

        // Forgets which rows are open, e.g. before positions shift after a removal
        public void clearItemsState(boolean notifyDataSetChanged) {
            // Multiple mode keeps a collection of open positions. Single mode keeps one position,
            // with -1 meaning none.
            if (getMode() == Attributes.Mode.Multiple) {
                mOpenPositions.clear();
            } else {
                mOpenPosition = -1;
            }
            // Full refresh only on request, and only when the manager holds an adapter.
            if (notifyDataSetChanged && mRecyclerAdapter != null) {
                mRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For the owner of a floating button, which is shown or hidden as rows close or open.
     */
    public interface IOnFloatButtonListener{
        void show();
        void hide();
    }

}
