/*
 * Renders tender plan rows: three titles, a fourth value with a fallback label, a submission time
 * and a status label for codes "1" to "4". Tapping a row opens PlanEquipmentDetailsActivity with
 * the row id under "id".
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.PlanEquipmentDetailsActivity;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

/**
 *
 * @Description:我要招标；设备招标列表
 */
public  class PlanAdapter extends AppRecyclerAdapter
{

    public PlanAdapter(Object context)
    {
        super(context);
        // Pairs DataItem with DataView for this adapter.
        addItemHolder(PlanAdapter.DataItem.class, PlanAdapter.DataView.class);
    }

    public static class DataView extends ViewHolder<DataItem>
    {


        @BoundView(R.id.tv_title1)
        private TextView title1;
        @BoundView(R.id.tv_title2)
        private TextView title2;
        @BoundView(R.id.tv_title3)
        private TextView title3;
        @BoundView(R.id.tv_title4)
        private TextView title4;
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
            return R.layout.item_plan;
        }

        @Override
        public void load(int position, final DataItem item)
        {

            title1.setText(item.title1);
            title2.setText(item.title2);
            title3.setText(item.title3);
            // Empty or "0" shows the fallback 不限, e.g. title4 "0" shows 不限 and "12" shows 12;
            // isEmpty also covers null, and the || order means equals runs only on a non-empty
            // value.
            if (TextUtils.isEmpty(item.title4)||item.title4.equals("0")){
            title4.setText("不限");
            }else {
                title4.setText(item.title4);
            }
            // The time is shown after a fixed caption.
            tv_time.setText("提交时间 ："+item.time);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, PlanEquipmentDetailsActivity.class).putExtra("id",item.id));
                }
            });

            // Codes outside "1" to "4" leave tv_status with the text it had before.
            if (item.status.equals("1")){
                tv_status.setText("等待审核");
            }else  if (item.status.equals("2")){
                tv_status.setText("竞价中");
            }else  if (item.status.equals("3")){
                tv_status.setText("招标成功" );
            }else  if (item.status.equals("4")){
                tv_status.setText("招标结束");
            }


        }





    }

    /**
     * Fields are strings taken straight from the row data; status and title4 are compared as
     * strings, not numbers.
     */
    public static class DataItem extends Item
    {
        public String title1;
        public String title2;
        public String title3;
        public String title4;
        public String time;
        public String status;
        public String id;

    }

}
