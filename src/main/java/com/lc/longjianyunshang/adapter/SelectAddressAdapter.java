/*
 * ListView adapter that reuses row views, rebinding name, colour and click handler for the
 * position each time. Selection lives on the items, not in the adapter, so the subclass decides
 * what a tap changes.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.GetRentPost;

import java.util.List;

/**
 * Province or city rows of the address popup. A row is blue when its isSelect is set (callers set
 * the flags and notify); tapping a row calls onItemClickListener.
 */
public abstract class SelectAddressAdapter extends BaseAdapter {

    private Context context;
    private List<GetRentPost.Province> list;

    public SelectAddressAdapter(Context context, List<GetRentPost.Province> list) {
        this.context = context;
        this.list = list;
    }

    public abstract void onItemClickListener(GetRentPost.Province p, int pos);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only a new row is inflated; a reused convertView already has the layout.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_select_address, null);
        }
        final GetRentPost.Province p = list.get(position);
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(p.name);
        tv_name.setTextColor(p.isSelect ? Color.parseColor("#0388ff") : Color.parseColor("#333333"));
        // Replaced on every call, so the handler reports the current position and item, not those
        // of the view's earlier row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener(p, position);
            }
        });
        return convertView;
    }
}
