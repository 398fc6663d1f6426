/*
 * Holds one setting's current value, generic in T, along with two int fields, title and info, an
 * availability flag and the Feature the setting belongs to. Only the value can change after
 * construction; every other field is fixed by the constructor and read through a getter.
 */
package com.selrerel.selrerel.model.adapters.entity.interfaces;

import com.selrerel.selrerel.model.entities.Feature;

public abstract class ASetting<T> {

    protected T value;
    protected int title;
    protected int info;
    /**
     * Reported by isAvailable(); it is stored as given and never recomputed from the feature.
     */
    protected boolean isAvailableFeature;
    protected Feature feature;

    public ASetting(T value, int title, int info, boolean isAvailableFeature,
                    Feature feature) {
        this.value = value;
        this.title = title;
        this.info = info;
        this.isAvailableFeature = isAvailableFeature;
        this.feature = feature;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public int getTitle() {
        return title;
    }

    public int getInfo() {
        return info;
    }

    public boolean isAvailable() {
        return isAvailableFeature;
    }

    public Feature getFeature() {
        return feature;
    }
}
