/* Stand-in for the OneDrive SDK for Android (com.onedrive.sdk, not served): only the members this app calls. */
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.authentication.MSAAuthenticator;

public interface IOneDriveClient {
    OneDriveClient.DriveRequestBuilder getDrive();

    MSAAuthenticator getAuthenticator();
}
