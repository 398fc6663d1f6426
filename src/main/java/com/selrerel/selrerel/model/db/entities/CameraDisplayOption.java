/*
 * Camera display choices; persisted by ordinal through Converters, so keep their order.
 */
package com.selrerel.selrerel.model.db.entities;

public enum CameraDisplayOption {
    BehindText,
    PictureInPicture
}
