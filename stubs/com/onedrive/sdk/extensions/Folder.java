/* Stand-in for the OneDrive SDK for Android (com.onedrive.sdk, not served): only the members this app calls. */
package com.onedrive.sdk.extensions;

/** Folder facet: an Item has one exactly when it is a folder. */
public class Folder {
}
