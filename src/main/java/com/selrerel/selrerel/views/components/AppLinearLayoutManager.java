package com.selrerel.selrerel.views.components;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import timber.log.Timber;

/**
 * Vertical LinearLayoutManager for lists whose rows are edited, added and moved while they are
 * laid out. Predictive animations are off, and a layout pass that finds the adapter out of step
 * with the recycler is logged and skipped instead of crashing the screen.
 */
public class AppLinearLayoutManager extends LinearLayoutManager {

    public AppLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Timber.e(e, "onLayoutChildren");
        }
    }
}
