// Stand-in for the helper framework's AppRecyclerAdapter: a RecyclerView adapter whose item classes pick their holders.
package com.fenrilio.helper.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenrilio.helper.bound.Bounds;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class AppRecyclerAdapter extends RecyclerView.Adapter<AppRecyclerAdapter.ViewHolder> {

    private final Context context;

    private final List<Class<? extends Item>> itemClasses = new ArrayList<>();

    private final List<Class<? extends ViewHolder>> holderClasses = new ArrayList<>();

    private final SparseIntArray resourceIds = new SparseIntArray();

    private final List<Item> list = new ArrayList<>();

    protected AppRecyclerAdapter(Object activityOrFragmentOrView) {
        if (activityOrFragmentOrView instanceof Context) context = (Context) activityOrFragmentOrView;
        else if (activityOrFragmentOrView instanceof Fragment) context = ((Fragment) activityOrFragmentOrView).getActivity();
        else context = ((View) activityOrFragmentOrView).getContext();
    }

    protected void addItemHolder(Class<? extends Item> itemClass, Class<? extends ViewHolder> holderClass) {
        itemClasses.add(itemClass);
        holderClasses.add(holderClass);
    }

    public void setList(List<Item> list) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<Item> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
    }

    public List<Item> getList() {
        return list;
    }

    public RecyclerView.LayoutManager verticalLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return itemClasses.indexOf(list.get(position).getClass());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends ViewHolder> holderClass = holderClasses.get(viewType);
        int resourceId = resourceIds.get(viewType, -1);
        if (resourceId == -1) {
            resourceId = newHolder(holderClass, new View(context)).resourceId();
            resourceIds.put(viewType, resourceId);
        }
        View itemView = LayoutInflater.from(context).inflate(resourceId, parent, false);
        ViewHolder holder = newHolder(holderClass, itemView);
        Bounds.inject(holder, itemView);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.load(position, list.get(position));
    }

    private ViewHolder newHolder(Class<? extends ViewHolder> holderClass, View itemView) {
        try {
            Constructor<? extends ViewHolder> constructor = holderClass.getDeclaredConstructor(AppRecyclerAdapter.class, Context.class, View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(this, context, itemView);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class Item {
    }

    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {

        protected Context context;

        public ViewHolder(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(itemView);
            this.context = context;
        }

        public abstract int resourceId();

        public abstract void load(int position, T item);
    }
}
