/*
 * Holds one listing entry and carries it across Android Parcels. writeToParcel and the Parcel
 * constructor, reached through CREATOR, write and read the same six values in the same order, so a
 * value added to one must go at the same place in the other. Every field except mimeType is fixed
 * at construction, and mimeType can be set afterwards.
 */
package com.selrerel.selrerel.cloudstorages;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One entry of a storage listing. path is what the loader takes back to list a folder or download
 * a file; some backends use the id there.
 */
public class CloudFile implements Parcelable {

    private final String id;
    private final String name;
    private final boolean folder;
    private final String path;
    private final Date modifiedDate;
    /**
     * No constructor takes it, so it stays null until setMimeType is called.
     */
    private String mimeType;

    public CloudFile(String id, String name, boolean folder, String path) {
        // Leaves modifiedDate null, which writeToParcel sends as -1.
        this(id, name, folder, path, null);
    }

    public CloudFile(String id, String name, boolean folder, String path, Date modifiedDate) {
        this.id = id;
        this.name = name;
        this.folder = folder;
        this.path = path;
        this.modifiedDate = modifiedDate;
    }

    protected CloudFile(Parcel in) {
        id = in.readString();
        name = in.readString();
        folder = in.readByte() != 0;
        path = in.readString();
        long time = in.readLong();
        // -1 stands for no date.
        modifiedDate = time == -1 ? null : new Date(time);
        mimeType = in.readString();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFolder() {
        return folder;
    }

    public String getPath() {
        return path;
    }

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        // The flag is written as one byte, 1 or 0, and the reader takes any nonzero byte as true.
        dest.writeByte((byte) (folder ? 1 : 0));
        dest.writeString(path);
        // The date is written as epoch milliseconds from Date.getTime, and the reader turns -1
        // back into null.
        dest.writeLong(modifiedDate != null ? modifiedDate.getTime() : -1);
        dest.writeString(mimeType);
    }

    @Override
    public int describeContents() {
        // None of the written values is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<CloudFile> CREATOR = new Creator<CloudFile>() {
        @Override
        public CloudFile createFromParcel(Parcel in) {
            return new CloudFile(in);
        }

        @Override
        public CloudFile[] newArray(int size) {
            return new CloudFile[size];
        }
    };
}
