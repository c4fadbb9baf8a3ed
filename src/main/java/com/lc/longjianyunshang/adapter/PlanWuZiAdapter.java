/*
 * Renders material plan rows: two titles from the data, a fixed caption in the middle, a publish
 * time and a status label for codes "1" to "4". Tapping a row opens
 * PlanMainMaterialDetailsActivity with both the row id and the types value.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.PlanMainMaterialDetailsActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

public class PlanWuZiAdapter extends AppRecyclerAdapter
{

    public PlanWuZiAdapter(Object context)
    {
        super(context);
        addItemHolder(DataItem.class, DataView.class);
    }

    public static class DataView extends ViewHolder<DataItem>
    {


        @BoundView(R.id.tv_title1)
        private TextView tv_title1;
        @BoundView(R.id.tv_title2)
        private TextView tv_title2;
        @BoundView(R.id.tv_title3)
        private TextView tv_title3;
        @BoundView(R.id.tv_time)
        private TextView tv_time;
        @BoundView(R.id.tv_status)
        private TextView tv_status;

        public DataView(AppRecyclerAdapter adapter, Context context, View convertView)
        {
            super(adapter, context, convertView);
        }

        @Override
        public int resourceId()
        {
            return R.layout.item_plan2;
        }

        @Override
        public void load(int position, final DataItem item)
        {
            tv_title1.setText(item.title1);
            // The second title is a fixed string, so DataItem.title2 is not displayed.
            tv_title2.setText("物资竞价");
            tv_title3.setText(item.title3);
            tv_time.setText("发布时间 ："+item.time);
            // Codes outside "1" to "4" leave tv_status as the recycled row had it.
            if (item.status.equals("1")){
                tv_status.setText("等待审核");
            }else if (item.status.equals("2")){
                tv_status.setText("招标中");
            }else if (item.status.equals("3")){
                tv_status.setText("招标成功");
            }else if (item.status.equals("4")){
                tv_status.setText("招标结束");
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // id goes under "id" and types under "type", so the detail screen gets both
                    // from this one intent.
                    context.startActivity(new Intent(context, PlanMainMaterialDetailsActivity.class).putExtra("id",item.id).putExtra("type",item.types));
                }
            });
        }





    }

    public static class DataItem extends Item
    {
        public String title1;
        public String title2;
        public String title3;
        public String time;
        public String status;
        public String id;
        /**
         * Read only by the click handler, which sends it as the "type" extra.
         */
        public String types;

    }

}
