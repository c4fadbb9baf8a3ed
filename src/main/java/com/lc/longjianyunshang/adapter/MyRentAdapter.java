/*
 * Binds rental entries to rows of item_rent, filling the date range, address, name, model, publish
 * time and a type label, and opens RentDetailActivity with the entry id when a row is tapped.
 * rent_type is fixed at construction and changes only the caption in front of the date range.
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
import com.lc.longjianyunshang.conn.RentMinePost;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.util.ArrayList;
import java.util.List;

public class MyRentAdapter extends RecyclerView.Adapter<MyRentAdapter.ViewHolder> {

    public Context context;
    public  List<RentMinePost.DeviceInfo> list=new ArrayList<>();
    public int rent_type;
    /**
     * Keeps the caller's list reference, replacing the empty list from the field initializer, so
     * later changes to that list appear once the caller notifies the adapter.
     */
    public MyRentAdapter(Context context,List<RentMinePost.DeviceInfo> list,int rent_type){
        this.context=context;
        this.list=list;
        this.rent_type=rent_type;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_rent,parent,false);
        // Scales the freshly inflated row through ScaleScreenHelperFactory before it is wrapped in
        // a holder.
        ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) view);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // rent_type 1 and 2 each pick a caption; any other value leaves the caption as the layout
        // or the recycled row had it.
        if (rent_type==1){
            holder.tv_time.setText("租赁时间：");
        }else if (rent_type==2){
            holder.tv_time.setText("设备使用时间段：");
        }
        final RentMinePost.DeviceInfo deviceInfo=list.get(position);
        // Start and end are joined with a dash, e.g. start "a" and end "b" show as "a — b".
        holder.tv_rent_time.setText(deviceInfo.start+" — "+deviceInfo.end);
        holder.tv_address.setText(deviceInfo.device_add);
        holder.tv_project_name.setText(deviceInfo.device_name);
        holder.tv_shebei_no.setText(deviceInfo.device_model);
        holder.tv_publish_time.setText(deviceInfo.create_time);
        // type "1" and "2" map to two labels; other values leave tv_type unchanged.
        if (deviceInfo.type.equals("1")){
            holder.tv_type.setText("出租");
        }else if (deviceInfo.type.equals("2")){
            holder.tv_type.setText("求租");

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // deviceInfo is final so the listener keeps the entry that was bound at this
                // position.
                context.startActivity(new Intent(context,RentDetailActivity.class).putExtra("id",deviceInfo.id));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView  tv_shebei_no,tv_address,tv_type,tv_project_name,
        tv_publish_time,tv_rent_time,tv_time;
        /**
         * Looks up each view once per inflated row so onBindViewHolder only has to set text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_shebei_no=(TextView)itemView.findViewById(R.id.tv_shebei_no);
            tv_address=(TextView)itemView.findViewById(R.id.tv_address);
            tv_type=(TextView)itemView.findViewById(R.id.tv_type);
            tv_project_name=(TextView)itemView.findViewById(R.id.tv_project_name);
            tv_publish_time=(TextView)itemView.findViewById(R.id.tv_publish_time);
            tv_rent_time=(TextView)itemView.findViewById(R.id.tv_rent_time);
            tv_time=(TextView)itemView.findViewById(R.id.tv_time);
        }
    }

}
