/*
 * Lists material bidding notices in a recycler adapter and routes taps to one of two detail
 * activities. The constructor pairs DataItem with DataView. load writes pro_name, model, nums and
 * create_time into the item_home_notice_two layout, which HomeNoticeTwoAdapter also fills from
 * NoticeMaterial. The click handler chooses the target activity from the types field.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.WuZiJingJiaDetailActivity;
import com.lc.longjianyunshang.activity.ZhuCaiWuZiJingJiaDetailActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HomeNoticeMaterialMoreAdapter extends AppRecyclerAdapter {

    public HomeNoticeMaterialMoreAdapter(Object object) {
        super(object);
        addItemHolder( DataItem.class, DataView.class );
    }



    public static class DataItem extends Item{
        /**
         * Of these fields, this file reads only id, pro_name, model, nums, create_time and types.
         */
        public String id, pro_name, device_name, num, model,
                type, code, nums, create_time,types;

    }

    public static class DataView extends ViewHolder<DataItem>{

        @BoundView(R.id.tv_title)
        private TextView tv_title;

        @BoundView(R.id.tv_model)
        private TextView tv_model;

        @BoundView(R.id.tv_number)
        private TextView tv_number;

        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_notice_two;
        }

        @Override
        public void load(int position, final DataItem item) {
            tv_title.setText( item.pro_name );
            tv_model.setText( item.model );
            // The number view is fed from nums, not num.
            tv_number.setText( item.nums );
            tv_time.setText( item.create_time );

            // A new listener is set on each load, so a reused row routes using the item it
            // currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("sssss",item.types);
                    // An empty types opens ZhuCaiWuZiJingJiaDetailActivity, and any other value,
                    // such as "1", opens WuZiJingJiaDetailActivity. Both activities receive the id
                    // under the key id.
                    if(item.types.equals("")){
                        context.startActivity(new Intent(context, ZhuCaiWuZiJingJiaDetailActivity.class).putExtra("id", item.id));
                    }else
                        context.startActivity(new Intent(context, WuZiJingJiaDetailActivity.class).putExtra("id", item.id));
                }
            });

        }
    }
}
