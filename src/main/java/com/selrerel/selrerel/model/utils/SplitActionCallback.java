/*
 * Supplies the contextual action menu for a text selection. It swaps in the split actions, then
 * removes select-all, cut and paste. It reports the selection position through the listener when
 * the mode is created and forwards clicks on the split item to it.
 */
package com.selrerel.selrerel.model.utils;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.selrerel.selrerel.R;

import timber.log.Timber;

/**
 * Basic {@link ActionMode} callback that calls {@link IOnActionListener} when the split menu item is clicked
 */
public class SplitActionCallback implements ActionMode.Callback {

    private IOnActionListener actionListener;

    /**
     * Create a new {@link SplitActionCallback}.
     */
    public SplitActionCallback(IOnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        Timber.d("onCreateActionMode");
        MenuInflater inflater = actionMode.getMenuInflater();
		inflater.inflate(R.menu.notecard_split_actions, menu);
        menu.removeItem(android.R.id.selectAll);
        menu.removeItem(android.R.id.cut);
        menu.removeItem(android.R.id.paste);
        // Runs every time the action mode is created, before the menu shows, so the listener
        // learns the selection position first.
        actionListener.sendPositionToAct();
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        Timber.d("onPrepareActionMode");
        // Returning false tells the framework the menu was not changed here.
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {
        // Only the split item is consumed. Any other item returns false, so this callback does not
        // mark it handled.
        if (item.getItemId() == R.id.split) {
        	if (actionListener != null) {
        		actionListener.onActionSplit();
        	}
            return true;
        }

        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode actionMode) {
        Timber.d("onDestroyActionMode");
    }

    public interface IOnActionListener {
        void onActionSplit();
        void sendPositionToAct();
    }
}
