/*
 * Lists PostRentIndex.DeviceInfo rental entries in a RecyclerView and opens RentDetailActivity for
 * a tapped entry. rent_type is fixed in the constructor and only changes the label in front of the
 * time range. Each entry's own type field decides whether its row is tagged 出租 or 求租. The
 * ViewHolder looks up its seven TextViews once per inflated row, and onBindViewHolder fills them
 * from the entry at that position.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.RentDetailActivity;
import com.lc.longjianyunshang.conn.PostRentIndex;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 租赁
 */
public class RentAdapter extends RecyclerView.Adapter<RentAdapter.ViewHolder> {

    public Context context;
    public List<PostRentIndex.DeviceInfo> list = new ArrayList<>();
    /**
     * Must be non-null, since onBindViewHolder calls equals on it; "1" gives the 租赁时间 label and
     * "2" the 设备使用时间段 label.
     */
    public String rent_type;

    public RentAdapter(Context context, List<PostRentIndex.DeviceInfo> list, String type) {
        this.context = context;
        this.list = list;
        this.rent_type = type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_rent, parent, false);
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any other rent_type leaves tv_time as it was, either the layout's text or the label from
        // an earlier bind of this recycled holder.
        if (rent_type.equals("1")) {
            holder.tv_time.setText("租赁时间：");
        } else if (rent_type.equals("2")) {
            holder.tv_time.setText("设备使用时间段：");
        }
        final PostRentIndex.DeviceInfo deviceInfo = list.get(position);
        // start and end are joined with a spaced dash, so values x and y show as "x — y".
        holder.tv_rent_time.setText(deviceInfo.start + " — " + deviceInfo.end);
        holder.tv_address.setText(deviceInfo.device_add);
        holder.tv_project_name.setText(deviceInfo.device_name);
        holder.tv_shebei_no.setText(deviceInfo.device_model);
        holder.tv_publish_time.setText(deviceInfo.create_time);
        // As with rent_type, a type other than "1" or "2" sets no text here, and a null type
        // throws on the equals call.
        if (deviceInfo.type.equals("1")) {
            //出租
            holder.tv_type.setText("出租");
        } else if (deviceInfo.type.equals("2")) {
            //求租
            holder.tv_type.setText("求租");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the entry's id travels to RentDetailActivity, under the extra key "id";
                // deviceInfo is final so the listener reads the entry bound at that time.
                context.startActivity(new Intent(context, RentDetailActivity.class)
                        .putExtra("id", deviceInfo.id));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_shebei_no, tv_address, tv_type, tv_project_name, tv_publish_time, tv_rent_time, tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_shebei_no = (TextView) itemView.findViewById(R.id.tv_shebei_no);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_project_name = (TextView) itemView.findViewById(R.id.tv_project_name);
            tv_publish_time = (TextView) itemView.findViewById(R.id.tv_publish_time);
            tv_rent_time = (TextView) itemView.findViewById(R.id.tv_rent_time);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
