/*
 * Orders items newest first by a subclass-supplied long date, by swapping the arguments to
 * Long.compare.
 */
package com.selrerel.selrerel.model.utils;

import java.util.Comparator;

public abstract class ComparatorByDate<T>
        implements Comparator<T> {

    public abstract long getDate(T file);

    @Override
    public int compare(T t1, T t2) {
        long z1 = getDate(t1);
        long z2 = getDate(t2);

        return Long.compare(z2, z1);
    }
}
