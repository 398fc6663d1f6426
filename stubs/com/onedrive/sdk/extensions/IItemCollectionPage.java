/* Stand-in for the OneDrive SDK for Android (com.onedrive.sdk, not served): only the members this app calls. */
package com.onedrive.sdk.extensions;

import java.util.List;

public interface IItemCollectionPage {
    List<Item> getCurrentPage();
}
