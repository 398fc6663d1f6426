/*
 * Builds a Gson request body from three parts: fixed application metadata, device details from the
 * caller, and a fixed purchases value. The nested models serialize under the Application and
 * Device keys.
 */
package com.selrerel.selrerel.model.entities;

import com.google.gson.annotations.SerializedName;

public class ActivationProSubModel {

    @SerializedName("Application")
    public ApplicationModel application;
    @SerializedName("Device")
    public DeviceModel device;
    @SerializedName("Purchases")
    public String purchases;

    private static final String GOOGLE_PLAY_PRO = "GooglePlayPro";

    public ActivationProSubModel(String serialNumber, String systemName, String modelName, String extra) {
        application = new ApplicationModel();
        // The build number, version, type and version type are constants set here rather than read
        // from the running package.
        application.BuildNumber = String.valueOf(41);
        application.Version = "2.0.4";
        application.Type = DeviceType.Android;
        application.VersionType = "release";

        device = new DeviceModel();
        // The device strings are stored as given; none is checked for null.
        device.serialNumber = serialNumber;
        device.systemName = systemName;
        device.modelName = modelName;

        purchases = GOOGLE_PLAY_PRO;
    }

    /**
     * These are non-static inner classes, so each holds a synthetic reference to its outer model;
     * Gson skips synthetic fields and writes only the named ones.
     */
    public class ApplicationModel {
        @SerializedName("BuildNumber")
        public String BuildNumber;

        @SerializedName("Version")
        public String Version;

        @SerializedName("Type")
        public DeviceType Type;

        @SerializedName("VersionType")
        public String VersionType;
    }

    public class DeviceModel {

        @SerializedName("SerialNumber")
        public String serialNumber;

        @SerializedName("SystemName")
        public String systemName;

        @SerializedName("ModelName")
        public String modelName;
    }
}
