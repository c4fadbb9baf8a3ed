/*
 * Shows labour-service notices as rows of name and time in a recycler adapter, and opens
 * LaoWuJJIADetailActivity for the tapped row. The constructor registers DataItem with DataView.
 * load fills the two text views and sets a click listener that sends the item id.
 * HomeNoticeThreeAdapter uses the same row layout and target activity but works from
 * NoticeLabourServices.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.LaoWuJJIADetailActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class HomeNoticeLaoWuMoreAdapter extends AppRecyclerAdapter {
    public HomeNoticeLaoWuMoreAdapter(Object object) {
        super(object);
        addItemHolder( DataItem.class, DataView.class );
    }

    public static class DataItem extends Item{
        public String name, time, id;

    }

    public static class DataView extends ViewHolder<DataItem>{

        @BoundView(R.id.tv_name)
        private TextView tv_name;

        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_notice_three;
        }

        @Override
        public void load(int position, final DataItem item) {
            tv_name.setText( item.name );
            tv_time.setText( item.time );

            // Setting the listener inside load keeps a reused row pointed at the item it shows
            // now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only id is passed to the detail screen, under the key id.
                    context.startActivity(new Intent(context, LaoWuJJIADetailActivity.class).putExtra("id",item.id));
                }
            });

        }
    }


}
