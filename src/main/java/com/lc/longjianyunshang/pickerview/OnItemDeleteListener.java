/*
 * Callback that reports the position of an item to be deleted.
 */
package com.lc.longjianyunshang.pickerview;

public interface OnItemDeleteListener {

    void onItemDelete(int position);

}
