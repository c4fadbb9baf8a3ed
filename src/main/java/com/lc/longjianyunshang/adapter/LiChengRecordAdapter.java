/*
 * Reads the caller's list by reference and derives each row's colours from its time alone, so the
 * steps appear in list order.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.entity.RecordEntityy;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.List;

/**
 * Process timeline: one row per step with its time. A step not reached yet has an empty time and
 * is drawn grey, reached steps blue.
 */
public class LiChengRecordAdapter extends RecyclerView.Adapter<LiChengRecordAdapter.ViewHolder> {

    private Context context;
    private List<RecordEntityy> list;

    public LiChengRecordAdapter(Context context, List<RecordEntityy> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_licheng_record, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RecordEntityy entity = list.get(position);
        // Only an exact empty string counts as not reached; a null time is unequal to "" and is
        // drawn as reached.
        boolean reached = !"".equals(entity.time);
        holder.tv_name.setText(entity.name);
        // Example: time "" gives name #999999 and dot #cccccc; any other time gives #333333 and
        // #0388ff.
        holder.tv_name.setTextColor(Color.parseColor(reached ? "#333333" : "#999999"));
        // Set on every bind, so a recycled row never keeps an earlier step's time.
        holder.tv_time.setText(entity.time);
        holder.view_dot.setBackgroundColor(Color.parseColor(reached ? "#0388ff" : "#cccccc"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name, tv_time;
        public View view_dot;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            // The dot is a plain View, coloured through its background.
            view_dot = itemView.findViewById(R.id.view_dot);
        }
    }
}
