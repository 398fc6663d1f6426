/* Stand-in for com.thebluealliance.spectrum 0.7.1 (support-library based, unusable with AndroidX): only the members this app calls. */
package com.thebluealliance.spectrum;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;

/**
 * Grid of colour circles; a click selects one and reports it. In a layout the colours come from
 * app:spectrum_colors="@array/...", an attribute the app's resources must declare.
 */
public class SpectrumPalette extends ViewGroup {

    public interface OnColorSelectedListener {
        void onColorSelected(@ColorInt int color);
    }

    private final int size;
    private final int gap;
    private int[] colors = {};
    private int selected;
    private int outlineWidth;
    private int columns = 1;
    private OnColorSelectedListener listener;

    public SpectrumPalette(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        size = (int) (40 * density);
        gap = (int) (8 * density);
        // Only spectrum_colors is read from the layout here; the library's palette also takes
        // attributes such as spectrum_outlineWidth and spectrum_columnCount, which this stub
        // ignores.
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("spectrum_colors".equals(attrs.getAttributeName(i))) {
                setColors(colorsOf(context, attrs.getAttributeResourceValue(i, 0)));
            }
        }
    }

    /** Colours of an array resource, whether it holds colour values or colour references. */
    static int[] colorsOf(Context context, @ArrayRes int arrayResId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayResId);
        int[] colors = new int[array.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = array.getColor(i, 0);
        }
        array.recycle();
        return colors;
    }

    public void setColors(@ColorInt int[] colors) {
        this.colors = colors;
        removeAllViews();
        for (int color : colors) {
            View circle = new View(getContext());
            circle.setContentDescription(String.format("#%08X", color));
            circle.setOnClickListener(v -> {
                setSelectedColor(color);
                if (listener != null) {
                    listener.onColorSelected(color);
                }
            });
            addView(circle);
        }
        refresh();
    }

    public void setSelectedColor(@ColorInt int color) {
        selected = color;
        refresh();
    }

    /** Selects color, or fallback when color is not one of the palette's colours. */
    public void setSelectedColor(@ColorInt int color, @ColorInt int fallback) {
        for (int c : colors) {
            if (c == color) {
                setSelectedColor(color);
                return;
            }
        }
        setSelectedColor(fallback);
    }

    /** Width in pixels of the thin ring around each unselected circle. */
    public void setOutlineWidth(int width) {
        outlineWidth = width;
        refresh();
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            int color = colors[i];
            boolean isSelected = color == selected;
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            // The selected circle gets a thick ring that stands out against its own colour
            boolean light = Color.alpha(color) < 128 || Color.luminance(color) > 0.5f;
            // The selected colour is marked by a thick ring in black or white, whereas the
            // library's palette draws a check mark over the selected circle.
            circle.setStroke(isSelected ? gap / 2 : outlineWidth,
                    isSelected ? (light ? Color.BLACK : Color.WHITE) : 0x40000000);
            getChildAt(i).setBackground(circle);
            getChildAt(i).setSelected(isSelected);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cell = size + gap;
        int count = getChildCount();
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? count * cell
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        columns = Math.max(1, Math.min(count, width / cell));
        int rows = (count + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(
                resolveSize(columns * cell + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(rows * cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = size + gap;
        // The grid is centred horizontally
        int left = getPaddingLeft() + (r - l - getPaddingLeft() - getPaddingRight() - columns * cell) / 2 + gap / 2;
        int top = getPaddingTop() + gap / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int x = left + i % columns * cell;
            int y = top + i / columns * cell;
            getChildAt(i).layout(x, y, x + size, y + size);
        }
    }
}
