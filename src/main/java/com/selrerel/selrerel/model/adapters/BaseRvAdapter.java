/*
 * Holds the item list for a RecyclerView and calls the matching notify method after each change so
 * the list on screen stays in step. Subclasses supply the view holders, and binding passes the
 * item at a position to that holder's bind. Reads and edits first check for a null list, so an
 * adapter with no items set reports a count of zero.
 */
package com.selrerel.selrerel.model.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

abstract class BaseRvAdapter<T, VH extends BaseVH<T>>
        extends RecyclerView.Adapter<VH> {

    protected List<T> items;

    public void setItems(List<T> items) {
        setItems(items, true);
    }

    /**
     * With copy true, a null list becomes an empty one and later edits to the caller's list do not
     * reach the adapter. With copy false, the caller's list, which may be null, is shared as is.
     */
    public void setItems(List<T> newItems, boolean copy) {
        if (copy) {
            items = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        } else {
            items = newItems;
        }
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        if (items != null && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void addItem(int position, T item) {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Position must be from 0 to the current size. A list is created on first insert, so
        // inserting at 0 works before any setItems.
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void updateItem(int position, T item) {
        if (items != null && position < items.size()) {
            items.set(position, item);
            notifyItemChanged(position);
        }
    }

    public T getItem(int position) {
        return items != null && position >= 0 && position < items.size() ?
                        items.get(position) : null;
    }

    public ArrayList<T> getItemsCopy() {
        // Returns null, not an empty list, when no list has been set.
        return items != null ? new ArrayList<>(items) : null;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.bind(getItem(position));
    }
}
