/*
 * Builds app alert dialogs. One is a non-cancelable message dialog with OK and an optional Cancel.
 * The other is a sort-choice list that maps the picked row to a SortListType and reports it to a
 * listener. The message dialog is shown here and restyled after show(). The list builder is
 * returned unshown, so the caller decides when to display it.
 */
package com.selrerel.selrerel.model.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.entities.SortListType;
import com.selrerel.selrerel.model.interfaces.ISortListDialogListener;

public class DialogUtils {

    public static void createSimple(Context context, String message) {
        // Shows the app name as the title and only an OK button, with no callbacks.
        createSimple(context, null, message, null, null);
    }

    public static void createSimple(Context context, String title, String message,
                                    final DialogOkClickCallback okCallback, final DialogCancelClickCallback cancelCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // A null title falls back to the app name resource.
        if (title == null) {
            builder.setTitle(R.string.app_name);
        } else {
            builder.setTitle(title);
        }
        builder.setMessage(message);
        // OK dismisses the dialog before running okCallback, which may be null.
        builder.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (okCallback != null) {
                    okCallback.onOkClicked();
                }
            }
        });

        // The Cancel button is added only when a cancel callback is given.
        if (cancelCallback != null) {
            builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancelCallback.onCancelClicked();
                }
            });
        }

        // Since the dialog is not cancelable, back presses and outside taps leave it open, so the
        // buttons are the only way to close it.
        builder.setCancelable(false);

        AlertDialog alert = builder.create();
        alert.show();
        // The message view is looked up only after show() has built the dialog's layout, so this
        // must stay after show(). The size is applied in pixels as read from the dimen resource.
        TextView textView = (TextView) alert.findViewById(android.R.id.message);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.dialogMessageFontSize));
    }

    public interface DialogOkClickCallback {
        void onOkClicked();
    }

    public interface DialogCancelClickCallback {
        void onCancelClicked();
    }

    public static AlertDialog.Builder buildSortListDialog(Context context, final ISortListDialogListener sortListDialogListener) {
        AlertDialog.Builder listDialogWindow = new AlertDialog.Builder(context);
        listDialogWindow.setTitle(R.string.sortDocsDialog_title)
                .setItems(R.array.docsLibrary_items_sortDocs, new DialogInterface.OnClickListener() {
                    // The 'which' argument contains the index position
                    // of the selected item
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Indexes follow the row order of the sortDocs array: 0 is date modified,
                        // 1 is A to Z, 2 is Z to A. Any other index does nothing.
                        switch (which) {
                            case 0:
                                sortListDialogListener.onSortTypeSelected(SortListType.DateModified);
                                break;

                            case 1:
                                sortListDialogListener.onSortTypeSelected(SortListType.AToZ);
                                break;

                            case 2:
                                sortListDialogListener.onSortTypeSelected(SortListType.ZToA);
                                break;
                        }
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return listDialogWindow;
    }
}
