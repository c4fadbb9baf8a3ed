package com.lc.longjianyunshang.pickerview;

/**
 * Item selection listener interface
 *
 */
public interface OnItemSelectedListener {
    /**
     * Receives the index of the newly selected item.
     */
    void onItemSelected(int index);
}
