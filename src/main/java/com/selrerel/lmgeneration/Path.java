package com.selrerel.lmgeneration;

import java.util.List;

/**
 * One pronunciation found by Decoder: its phonemes in order and its cost, lower being better.
 */
public class Path {

    private final List<String> path;
    private final float cost;

    public Path(List<String> path, float cost) {
        this.path = path;
        this.cost = cost;
    }

    public List<String> getPath() {
        return path;
    }

    public float getCost() {
        return cost;
    }
}
