/*
 * Document record that Gson maps to and from JSON through the annotated keys and that Android
 * passes between components as a Parcelable. The server ID and a client-side LocalID are kept
 * separate. The default constructor seeds LocalID, so a new model has one before any server ID
 * exists. The parcel constructor must read fields in the same order writeToParcel writes them, and
 * getDateOfLastUpdateTimestamp turns the stored update string into epoch milliseconds.
 */
package com.selrerel.selrerel.model.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class DocumentModel implements Parcelable {

    /**
     * Expose only matters when Gson is built with excludeFieldsWithoutExposeAnnotation; every
     * field here carries it.
     */
    @Expose
    @SerializedName("LocalID")
    private int localID;
    @Expose
    @SerializedName("ID")
    private int iD;
    @Expose
    @SerializedName("Type")
    private int type;
    /**
     * These values are typed Object, so Gson fills them with whatever JSON type arrives, such as a
     * Double for a number or a map for an object.
     */
    @Expose
    @SerializedName("PresentationTextSize")
    private Object presentationTextSize;
    @Expose
    @SerializedName("PresentationScrollSpeed")
    private Object presentationScrollSpeed;
    @Expose
    @SerializedName("PresentationScrollSpeedWPM")
    private Object presentationScrollSpeedWPM;
    @Expose
    @SerializedName("FileURL")
    private String fileURL;
    @Expose
    @SerializedName("Name")
    private String name;
    @Expose
    @SerializedName("DateOfLastUpdate")
    private String dateOfLastUpdate;
    @Expose
    @SerializedName("VersionNumber")
    private int versionNumber;
    @Expose
    @SerializedName("IsDeleted")
    private boolean isDeleted;
    @Expose
    @SerializedName("UserID")
    private int userID;
    @Expose
    @SerializedName("DateOfUpdate")
    private String dateOfUpdate;

    /**
     * Uses the identity hash code, which is not guaranteed unique, as a provisional LocalID; Gson
     * calls this no-arg constructor and then overwrites LocalID when the JSON contains it.
     */
    public DocumentModel() {
        this.localID = this.hashCode();
    }

    /**
     * The field order here must mirror writeToParcel; isDeleted travels as a byte, and any
     * non-zero value reads back as true.
     */
    protected DocumentModel(Parcel in) {
        iD = in.readInt();
        localID = in.readInt();
        type = in.readInt();
        fileURL = in.readString();
        name = in.readString();
        dateOfLastUpdate = in.readString();
        versionNumber = in.readInt();
        isDeleted = in.readByte() != 0;
        userID = in.readInt();
        dateOfUpdate = in.readString();
    }

    public static final Creator<DocumentModel> CREATOR = new Creator<DocumentModel>() {
        @Override
        public DocumentModel createFromParcel(Parcel in) {
            return new DocumentModel(in);
        }

        @Override
        public DocumentModel[] newArray(int size) {
            return new DocumentModel[size];
        }
    };

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public int getLocalID() {
        return localID;
    }

    public void setLocalID(int localID) {
        this.localID = localID;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getPresentationTextSize() {
        return presentationTextSize;
    }

    public void setPresentationTextSize(Object presentationTextSize) {
        this.presentationTextSize = presentationTextSize;
    }

    public Object getPresentationScrollSpeed() {
        return presentationScrollSpeed;
    }

    public void setPresentationScrollSpeed(Object presentationScrollSpeed) {
        this.presentationScrollSpeed = presentationScrollSpeed;
    }

    public Object getPresentationScrollSpeedWPM() {
        return presentationScrollSpeedWPM;
    }

    public void setPresentationScrollSpeedWPM(Object presentationScrollSpeedWPM) {
        this.presentationScrollSpeedWPM = presentationScrollSpeedWPM;
    }


    public String getFileURL() {
        return fileURL;
    }

    public void setFileURL(String fileURL) {
        this.fileURL = fileURL;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateOfLastUpdate() {
        return dateOfLastUpdate;
    }

    public void setDateOfLastUpdate(String dateOfLastUpdate) {
        this.dateOfLastUpdate = dateOfLastUpdate;
    }

    public int getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(int versionNumber) {
        this.versionNumber = versionNumber;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public long getDateOfLastUpdateTimestamp() {
        // Joda parses the string as an ISO date-time and uses the default zone when the string
        // carries no offset. A null string yields the current time, and an unparsable one throws
        // IllegalArgumentException.
        return new DateTime(dateOfLastUpdate, DateTimeZone.getDefault()).getMillis();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(iD);
        dest.writeInt(localID);
        dest.writeInt(type);
        dest.writeString(fileURL);
        dest.writeString(name);
        dest.writeString(dateOfLastUpdate);
        dest.writeInt(versionNumber);
        // Writes 1 or 0, so the reader's != 0 test restores the flag.
        dest.writeByte((byte) (isDeleted ? 1 : 0));
        dest.writeInt(userID);
        dest.writeString(dateOfUpdate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDateOfUpdate() {
        return dateOfUpdate;
    }

    public void setDateOfUpdate(String dateOfUpdate) {
        this.dateOfUpdate = dateOfUpdate;
    }
}
