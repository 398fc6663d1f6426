/* Stand-in for com.stanko.tools (not served / unusable here): only the members this app calls. */
package com.stanko.tools;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public final class ViewSizeHelper {

    public interface IViewSize {
        void onGotViewSize(int width, int height);
    }

    private ViewSizeHelper() {
    }

    /** Reports the view's size now if it has been laid out, otherwise after its first layout. */
    public static void requestViewSize(final View view, final IViewSize callback) {
        if (view.isLaidOut()) {
            callback.onGotViewSize(view.getWidth(), view.getHeight());
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (view.isLaidOut()) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    callback.onGotViewSize(view.getWidth(), view.getHeight());
                }
            }
        });
    }

    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
