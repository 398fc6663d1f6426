/*
 * Gestures for advancing; Converters stores these by ordinal, so keep their order.
 */
package com.selrerel.selrerel.model.db.entities;

public enum AdvanceType {
    Tap,
    DoubleTap,
    Swipe
}
