package com.lc.longjianyunshang.pickerview;

/**
 * Supplies items to a wheel picker by index.
 */
public interface WheelAdapter<T> {

    /**
     * @return count of items
     */
    int getItemsCount();

    /**
     * @return item type of given index
     */
    T getItem(int index);

    /**
     * @return index of given item in items
     */
    int indexOf(T item);
}
