/*
 * Orders items by the first character of the name a subclass supplies, ignoring case, and in
 * reverse when inverted is set.
 */
package com.selrerel.selrerel.model.utils;

import java.util.Comparator;

public abstract class ComparatorByAz<T> implements Comparator<T> {
    private boolean inverted = false;

    public Comparator<T> setInverted(boolean inverted) {
        this.inverted = inverted;
        return this;
    }

    public abstract String getName(T file);

    @Override
    public int compare(T file1, T file2) {
        // An empty name makes substring throw, and names sharing a first letter compare as equal.
        String name1 = getName(file1).substring(0, 1);
        String name2 = getName(file2).substring(0, 1);
        return !inverted ? name1.compareToIgnoreCase(name2) : name2.compareToIgnoreCase(name1);
    }
}
