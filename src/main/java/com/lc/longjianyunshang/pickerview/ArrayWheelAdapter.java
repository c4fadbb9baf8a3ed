/*
 * Answers a WheelView's count, item and index lookups by passing each to the wrapped list; an
 * index outside it throws from the list's get.
 */
package com.lc.longjianyunshang.pickerview;

import java.util.ArrayList;

/**
 * Wheel items from a list, kept by reference.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {

    private ArrayList<T> items;

    public ArrayWheelAdapter(ArrayList<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
