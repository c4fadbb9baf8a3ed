/*
 * Lists WuZiJingJiaEntity items using item_wuzi_jingbiao_info rows, showing model, quantity and a
 * price in an EditText. Unlike WuZiJingJiaAdapter, it shows the single price field rather than the
 * min–max range. The EditText is disabled on every bind, so the price is read-only. Besides the
 * whole-row loadViewGroup call made once at inflation, each bind also passes et_price to two
 * further scale helper calls.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.entity.WuZiJingJiaEntity;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class WuZiJingJiaInfoAdapter extends RecyclerView.Adapter<WuZiJingJiaInfoAdapter.ViewHolder> {

    public Context context;
    public List<WuZiJingJiaEntity> list = new ArrayList<>();

    public WuZiJingJiaInfoAdapter(Context context, List<WuZiJingJiaEntity> list) {
        this.context = context;
        this.list = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_wuzi_jingbiao_info, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WuZiJingJiaEntity entity = list.get(position);
        holder.et_price.setText(entity.price);
        // Disabled on each bind rather than once in the ViewHolder, so the state is set again
        // whichever item a recycled holder gets.
        holder.et_price.setEnabled(false);
        holder.tv_count.setText(entity.nums + "");
        holder.tv_type.setText(entity.model);

        // These two calls run on every bind and touch only et_price, after its text and enabled
        // state are set.
        ScaleScreenHelperFactory.getInstance().loadViewSize(holder.et_price, 28);
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(holder.et_price, 0, 72);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_type, tv_count;
        public EditText et_price;


        public ViewHolder(View itemView) {
            super(itemView);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            et_price = (EditText) itemView.findViewById(R.id.et_price);

        }
    }
}
