/*
 * Renders labour plan rows with three titles, a publish time and a status label for codes "1" to
 * "6". Tapping a row opens PlanLabourDetailsActivity with the row id under "id". DataItem carries
 * title4, but load does not show it.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.PlanLabourDetailsActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class PlanLaoWuAdapterr extends AppRecyclerAdapter {
    public PlanLaoWuAdapterr(Object context) {
        super(context);
        // Pairs DataItem with DataView so entries of that type use this holder.
        addItemHolder(PlanLaoWuAdapterr.DataItem.class, PlanLaoWuAdapterr.DataView.class);
    }

    public static class DataView extends ViewHolder<DataItem> {


        @BoundView(R.id.tv_title1)
        private TextView title1;
        @BoundView(R.id.tv_title2)
        private TextView title2;
        @BoundView(R.id.tv_title3)
        private TextView title3;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_status)
        private TextView tv_status;


        public DataView(AppRecyclerAdapter adapter, Context context, View convertView) {
            super(adapter, context, convertView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_plan3;
        }

        @Override
        public void load(int position, final DataItem item) {

            title1.setText(item.title1);
            title2.setText(item.title2);
            title3.setText(item.title3);
            // The publish time follows a fixed caption, e.g. time "t" shows as "发布时间 ：t".
            tv_time.setText("发布时间 ：" + item.time);
            // item is final so the listener sends the id of the entry bound here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PlanLabourDetailsActivity.class).putExtra("id", item.id));
                }
            });

            // Each of the six codes sets its own label; any other code leaves tv_status unchanged
            // from the recycled row.
            if (item.status.equals("1")) {
                tv_status.setText("审核中");
            } else if (item.status.equals("2")) {
                tv_status.setText("竞价中");
            } else if (item.status.equals("3")) {
                tv_status.setText("竞价成功");
            } else if (item.status.equals("4")) {
                tv_status.setText("竞价失败");
            } else if (item.status.equals("5")) {
                tv_status.setText("劳务输出");
            } else if (item.status.equals("6")) {
                tv_status.setText("劳务确认到达");
            }


        }


    }

    /**
     * status is a string code compared with equals, so a value such as "01" matches none of the
     * branches in load.
     */
    public static class DataItem extends Item {
        public String title1;
        public String title2;
        public String title3;
        public String title4;
        public String time;
        public String status;
        public String id;

    }

}
