/*
 * Enum of two platform values; ActivationProSubModel sends one of them as the application Type.
 */
package com.selrerel.selrerel.model.entities;

public enum DeviceType {
    iOs, Android
}
