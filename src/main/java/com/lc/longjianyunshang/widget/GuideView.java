/*
 * Wraps the library Guide pager for layouts, adding only the two-argument inflation constructor.
 */
package com.lc.longjianyunshang.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.fenrilio.helper.pager.Guide;

public class GuideView extends Guide {

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
