/*
 * Mutable holder for the eleven string fields of a registration request: account name, email,
 * password and its confirmation, a subscription flag kept as text, and device and app build
 * details. The constructor sets every field. Most fields have a getter and a setter, but
 * VersionType and BuildNumber have only getters and so keep their constructed values.
 */
package com.selrerel.selrerel.model.entities;

public class RegisterModel {

    private String Name;
    /**
     * Kept as a string rather than a boolean, so callers pass and read the flag as text.
     */
    private String HasValidSubscription;
    private String Model;
    private String ConfirmPassword;
    private String Email;
    private String SystemName;
    private String Password;
    private String DeviceToken;
    private String Version;
    private String VersionType;
    private String BuildNumber;

    /**
     * All eleven parameters are strings, so the compiler cannot catch a swapped argument. Callers
     * must follow this exact order, with ConfirmPassword before Email and Password after
     * SystemName.
     */
    public RegisterModel(String mName, String mHasValidSubscription, String mModel, String mConfirmPassword, String mEmail, String mSystemName, String mPassword, String mDeviceToken, String mVersion,
                         String mVersionType,
                         String mBuildNumber) {
        Name = mName;
        HasValidSubscription = mHasValidSubscription;
        Model = mModel;
        ConfirmPassword = mConfirmPassword;
        Email = mEmail;
        SystemName = mSystemName;
        Password = mPassword;
        DeviceToken = mDeviceToken;
        Version = mVersion;
        VersionType = mVersionType;
        BuildNumber = mBuildNumber;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getHasValidSubscription() {
        return HasValidSubscription;
    }

    public void setHasValidSubscription(String hasValidSubscription) {
        HasValidSubscription = hasValidSubscription;
    }

    public String getModel() {
        return Model;
    }

    public void setModel(String model) {
        Model = model;
    }

    public String getConfirmPassword() {
        return ConfirmPassword;
    }

    public void setConfirmPassword(String confirmPassword) {
        ConfirmPassword = confirmPassword;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSystemName() {
        return SystemName;
    }

    public void setSystemName(String systemName) {
        SystemName = systemName;
    }

    public String getPassword() {
        return Password;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public String getDeviceToken() {
        return DeviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        DeviceToken = deviceToken;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String version) {
        Version = version;
    }

    /**
     * Lists nine fields in declaration order and leaves VersionType and BuildNumber out of the
     * text.
     */
    public String toString() {
        return "RegisterModel [Name = " + Name + ", HasValidSubscription = " + HasValidSubscription + ", Model = " + Model + ", ConfirmPassword = " + ConfirmPassword + ", Email = " + Email + ", SystemName = " + SystemName + ", Password = " + Password + ", DeviceToken = " + DeviceToken + ", Version = " + Version + "]";
    }

    public String getVersionType() {
        return VersionType;
    }

    public String getBuildNumber() {
        return BuildNumber;
    }
}
