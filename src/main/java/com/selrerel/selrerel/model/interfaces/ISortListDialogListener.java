/*
 * Receives the sort list type that the user selects.
 */
package com.selrerel.selrerel.model.interfaces;

import com.selrerel.selrerel.model.entities.SortListType;

public interface ISortListDialogListener {

    void onSortTypeSelected(SortListType sortListType);
}
