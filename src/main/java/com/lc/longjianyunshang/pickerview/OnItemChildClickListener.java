/*
 * Callback that reports a clicked child view together with its item position.
 */
package com.lc.longjianyunshang.pickerview;

import android.view.View;

public interface OnItemChildClickListener {
    void onItemChildClick(View childView, int position);
}
