/* Stand-in for the app-rating library com.rate.lib (not served / unusable here): only the members this app calls. */
package com.rate.lib;

public interface OnClickButtonListener {
    /** which is the DialogInterface.BUTTON_* constant of the button pressed. */
    void onClickButton(byte which);
}
