/*
 * Lists equipment bidding notices in a recycler adapter, using the item_home_notice_one row that
 * HomeNoticeOneAdapter also uses. The constructor registers DataItem with DataView. load puts
 * device_name, num, address and create_time into the four text views. It also wires a tap on the
 * whole row to JingJiaDetailActivity.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.JingJiaDetailActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HomeNoticeSheBeiMoreAdapter extends AppRecyclerAdapter {

    public HomeNoticeSheBeiMoreAdapter(Object object) {
        super(object);
        addItemHolder( DataItem.class, DataView.class );
    }

    public static class DataItem extends Item{
        /**
         * Only id, device_name, num, address and create_time are read in this file.
         */
        public String id, pro_name, device_name, num, model,
                type, code, nums, create_time,address;


    }

    public static class DataView extends ViewHolder<DataItem>{


        @BoundView(R.id.tv_name)
        private TextView tv_name;

        @BoundView(R.id.tv_number)
        private TextView tv_number;

        @BoundView(R.id.tv_address)
        private TextView tv_address;

        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_notice_one;
        }

        @Override
        public void load(int position, final DataItem item) {
            tv_name.setText( item.device_name);
            // num is shown as it is, without the unit suffix that HomeNoticeOneAdapter appends.
            tv_number.setText( item.num );
            tv_address.setText( item.address );
            tv_time.setText( item.create_time );


            // The listener sits on itemView, so a tap anywhere on the row opens the detail screen,
            // and it is reset on every load for reused rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The key is nid, as in HomeNoticeOneAdapter, since both adapters open the
                    // same activity.
                    context.startActivity(new Intent(context, JingJiaDetailActivity.class).putExtra("nid",item.id));
                }
            });


        }
    }
}
