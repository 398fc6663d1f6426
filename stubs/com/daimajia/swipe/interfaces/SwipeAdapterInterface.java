/* Stand-in for com.daimajia.swipe (AndroidSwipeLayout, not usable here): only the members this app calls. */
package com.daimajia.swipe.interfaces;

public interface SwipeAdapterInterface {

    /** Id of the SwipeLayout inside the row bound at position (the row root itself may carry it). */
    int getSwipeLayoutResourceId(int position);
}
