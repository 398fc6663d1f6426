/*
 * Base row holder that inflates the given layout, binds annotated view fields with ButterKnife and
 * sends a click anywhere on the row to onItemClicked with the holder's current adapter position.
 * Subclasses fill the row in bind.
 */
package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

public abstract class BaseVH<T>
        extends RecyclerView.ViewHolder
        implements View.OnClickListener {

    public BaseVH(ViewGroup parent, int layoutRes) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        super(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        itemView.setOnClickListener(this);
        // Binding must follow inflation because the fields are looked up inside itemView.
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);

    @Override
    public final void onClick(View v) {
        // The position is read at click time. It is RecyclerView.NO_POSITION (-1) if the row's
        // item is no longer in the adapter.
        onItemClicked(getAdapterPosition());
    }

    public void onItemClicked(int position) {}

    protected Context ctx() {
        return itemView.getContext();
    }
}
