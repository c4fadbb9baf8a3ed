// Stand-in for the helper framework's screen scaling: design units (720 across) to pixels of this screen.
package com.fenrilio.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrilio.helper.app.AppApplication;

public class ScaleScreenHelperFactory {

    private static final int DESIGN_WIDTH = 720;
    private static ScaleScreenHelperFactory instance;
    private final float scale;

    private ScaleScreenHelperFactory() {
        scale = AppApplication.getAppContext().getResources().getDisplayMetrics().widthPixels / (float) DESIGN_WIDTH;
    }

    public static ScaleScreenHelperFactory getInstance() {
        if (instance == null) {
            instance = new ScaleScreenHelperFactory();
        }
        return instance;
    }

    public int getWidthHeight(int units) {
        int px = Math.round(units * scale);
        return units > 0 && px == 0 ? 1 : px;
    }

    public ViewGroup loadViewGroup(ViewGroup group) {
        loadView(group);
        return group;
    }

    private void loadView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = getWidthHeight(params.width);
            }
            if (params.height > 0) {
                params.height = getWidthHeight(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                margin.setMargins(getWidthHeight(margin.leftMargin), getWidthHeight(margin.topMargin),
                        getWidthHeight(margin.rightMargin), getWidthHeight(margin.bottomMargin));
            }
        }
        loadViewPadding(view, view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * scale);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadView(group.getChildAt(i));
            }
        }
    }

    public void loadViewPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
    }

    public void loadViewMargin(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        ViewGroup.MarginLayoutParams margin = params instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) params
                : params != null ? new ViewGroup.MarginLayoutParams(params)
                : new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        margin.setMargins(getWidthHeight(left), getWidthHeight(top), getWidthHeight(right), getWidthHeight(bottom));
        view.setLayoutParams(margin);
    }

    public void loadViewWidthHeight(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width > 0) {
            params.width = getWidthHeight(width);
        }
        if (height > 0) {
            params.height = getWidthHeight(height);
        }
        view.setLayoutParams(params);
    }

    public void loadViewSize(TextView view, int units) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, units * scale);
    }
}
