/*
 * Which camera to use; persisted by ordinal, so keep the declaration order.
 */
package com.selrerel.selrerel.model.db.entities;

public enum CameraOption {
    Front,
    Rear
}
