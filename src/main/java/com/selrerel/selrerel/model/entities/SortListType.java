/*
 * Enumerates the orders a list can be sorted in; declaration order fixes each constant's ordinal.
 */
package com.selrerel.selrerel.model.entities;

public enum SortListType {
    DateModified, AToZ, ZToA
}
