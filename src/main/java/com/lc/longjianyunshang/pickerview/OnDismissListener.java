/*
 * Callback interface that passes the dismissed object as a plain Object.
 */
package com.lc.longjianyunshang.pickerview;

public interface OnDismissListener {
    void onDismiss(Object o);
}
