/* Stand-in for the OneDrive SDK for Android (com.onedrive.sdk, not served): only the members this app calls. */
package com.onedrive.sdk.extensions;

public class Item {
    /** The item's path on the storage server, which identifies it. */
    public String id;
    public String name;
    /** Non-null for a folder. */
    public Folder folder;
}
