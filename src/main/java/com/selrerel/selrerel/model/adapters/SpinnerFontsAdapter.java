package com.selrerel.selrerel.model.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyUtils;

/**
 * Items are font file names under "fonts/". Each one is drawn in its own typeface, with the
 * extension stripped.
 */
public class SpinnerFontsAdapter extends ArrayAdapter<String> {

    private List<String> items;
    private String value;
    private IOnFontChangeListener onFontChangeListener;
    private boolean isFirstTime = true;
    private boolean needToSetPosition = true;

    public void setFontChangeListener(IOnFontChangeListener listener){
        this.onFontChangeListener = listener;
    }

    /**
     * Here ResId and Items can be added
     *
     * @param context  Context
     * @param ResId    int
     * @param objects  List<String>
     */
    public SpinnerFontsAdapter(Context context, int ResId, List<String> objects, String value) {
        super(context, ResId, objects);
        this.items = objects;
        this.value = value;
    }

    /**
     * Here the view of the selected item is set up: the text is shown in its own font
     * and without the file extension
     *
     * @param position    int
     * @param convertView View
     * @param parent      ViewGroup
     * @return View
     */

    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The first render shows the preset value whatever the position is, and reports it. The
        // listener must be set before the spinner first draws.
        if (isFirstTime) {
            CalligraphyUtils.applyFontToTextView(view.getContext(), view, "fonts/" + value);
            // For example, "Serif.ttf" shows as "Serif". Every name must contain a dot, or
            // substring gets -1.
            view.setText(value.substring(0, value.lastIndexOf(".")));
            onFontChangeListener.changeTextView(value);
            isFirstTime = false;
        } else {
            CalligraphyUtils.applyFontToTextView(view.getContext(), view, "fonts/" + items.get(position));
            view.setText(items.get(position).substring(0, items.get(position).lastIndexOf(".")));
            // The preset font's position is reported once, on the second render. It is -1 if the
            // value is not in the list.
            if (needToSetPosition) {
                onFontChangeListener.selectCurrentPosition(getPosition(value));
                needToSetPosition = false;
            }
        }
        return view;
    }

    /**
     * Sets up each item shown when the spinner dropdown is opened
     *
     * @param position    int
     * @param convertView View
     * @param parent      ViewGroup
     * @return View
     */

    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getDropDownView(position, convertView, parent);
        CalligraphyUtils.applyFontToTextView(view.getContext(), view, "fonts/" + items.get(position));
        view.setText(items.get(position).substring(0, items.get(position).lastIndexOf(".")));
        return view;
    }

    public interface IOnFontChangeListener {
        void changeTextView(String fontName);
        void selectCurrentPosition(int  position);
    }
}
