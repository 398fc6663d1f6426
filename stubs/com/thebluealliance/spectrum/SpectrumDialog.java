/* Stand-in for com.thebluealliance.spectrum 0.7.1 (support-library based, unusable with AndroidX): only the members this app calls. */
package com.thebluealliance.spectrum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;

/**
 * Dialog with a SpectrumPalette. Reports (true, colour) on a pick, at once when it dismisses on
 * selection, otherwise on OK; cancelling reports (false, the colour selected so far).
 */
public class SpectrumDialog extends DialogFragment {

    public interface OnColorSelectedListener {
        void onColorSelected(boolean positiveResult, @ColorInt int color);
    }

    private OnColorSelectedListener listener;
    private int selected;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        SpectrumPalette palette = new SpectrumPalette(getActivity(), null);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        palette.setPadding(padding, padding, padding, padding);
        palette.setColors(args.getIntArray("colors"));
        palette.setOutlineWidth(args.getInt("outlineWidth"));
        if (args.containsKey("selected")) {
            selected = args.getInt("selected");
            palette.setSelectedColor(selected);
        }
        // With no setDismissOnColorSelected call this reads false, so the dialog shows an OK
        // button and waits for it, whereas the library's dialog dismisses on selection by default.
        boolean dismissOnSelected = args.getBoolean("dismissOnSelected");
        palette.setOnColorSelectedListener(color -> {
            selected = color;
            if (dismissOnSelected) {
                report(true);
                dismiss();
            }
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(palette)
                .setNegativeButton(args.getInt("negativeText", android.R.string.cancel), (d, w) -> report(false));
        if (!dismissOnSelected) {
            builder.setPositiveButton(android.R.string.ok, (d, w) -> report(true));
        }
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        report(false);
    }

    private void report(boolean positiveResult) {
        if (listener != null) {
            listener.onColorSelected(positiveResult, selected);
        }
    }

    public static class Builder {
        private final Context context;
        private final Bundle args = new Bundle();
        private OnColorSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
            args.putIntArray("colors", new int[0]);
        }

        public Builder setColors(@ArrayRes int colorsResId) {
            args.putIntArray("colors", SpectrumPalette.colorsOf(context, colorsResId));
            return this;
        }

        public Builder setSelectedColor(@ColorInt int color) {
            args.putInt("selected", color);
            return this;
        }

        public Builder setNegativeButtonText(@StringRes int textResId) {
            args.putInt("negativeText", textResId);
            return this;
        }

        public Builder setDismissOnColorSelected(boolean dismiss) {
            args.putBoolean("dismissOnSelected", dismiss);
            return this;
        }

        /** Outline width in pixels. */
        public Builder setOutlineWidth(int width) {
            args.putInt("outlineWidth", width);
            return this;
        }

        public Builder setOnColorSelectedListener(OnColorSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public SpectrumDialog build() {
            SpectrumDialog dialog = new SpectrumDialog();
            dialog.setArguments(args);
            dialog.listener = listener;
            return dialog;
        }
    }
}
