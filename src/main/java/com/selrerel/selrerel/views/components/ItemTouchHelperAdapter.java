/*
 * Callback an adapter implements to be told an item moved between positions.
 */
package com.selrerel.selrerel.views.components;

public interface ItemTouchHelperAdapter {

    void onItemMove(int fromPosition, int toPosition);
}
