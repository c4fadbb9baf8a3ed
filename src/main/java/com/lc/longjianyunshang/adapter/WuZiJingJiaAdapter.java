/*
 * Lists WuZiJingJiaEntity items in a RecyclerView, each row showing model, quantity and a price
 * range, laid out by item_wuzi_jingbiao. Rows are display only: no click listener is set. Binding
 * copies the entity at that position into three TextViews.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class WuZiJingJiaAdapter extends RecyclerView.Adapter<WuZiJingJiaAdapter.ViewHolder> {

    public Context context;
    public List<WuZiJingJiaEntity> list = new ArrayList<>();

    /**
     * Stores the caller's list reference, so the row count follows that list's size.
     */
    public WuZiJingJiaAdapter(Context context, List<WuZiJingJiaEntity> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wuzi_jingbiao, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WuZiJingJiaEntity entity = list.get(position);
        // String concatenation makes nums text, so setText shows it as a value rather than
        // treating it as a string resource id, as it would for a bare int.
        holder.tv_count.setText(entity.nums + "");
        holder.tv_type.setText(entity.model);
        // min and max become a range after a yuan sign; for example, min 100 and max 200 show as
        // ￥100—200.
        holder.tv_price.setText("￥" + entity.min + "—" + entity.max);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_type, tv_count, tv_price;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }
}
