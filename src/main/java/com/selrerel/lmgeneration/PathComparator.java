/*
 * Compares with explicit less-than and greater-than checks, so equal costs return 0 and keep their
 * order under a stable sort.
 */
package com.selrerel.lmgeneration;

import java.util.Comparator;

/**
 * Orders Path objects by ascending cost.
 */
public class PathComparator implements Comparator<Path> {
    @Override
    public int compare(Path lhs, Path rhs) {
        if (lhs.getCost() < rhs.getCost())
            return -1;
        if (lhs.getCost() > rhs.getCost())
            return 1;
        return 0;
    }
}
