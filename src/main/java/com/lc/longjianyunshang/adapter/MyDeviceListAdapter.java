/*
 * Renders the user's device list, one row per DataItem showing code, name, location, a status
 * label coloured by the status code and, for some statuses, an action button. DataView.load fills
 * a recycled row and wires two click paths: the row opens either the failure-reason screen (status
 * "3") or the details screen, and the button either opens the add screen or sends a delete
 * request. A successful delete reaches the list only through the static refreshLsitener on
 * MyDeviceListActivity, so the list reloads only if that activity has set the listener.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.AddDeviceActivity;
import com.lc.longjianyunshang.activity.FailReasonActivity;
import com.lc.longjianyunshang.activity.MyDeviceDetailsActivity;
import com.lc.longjianyunshang.activity.MyDeviceListActivity;
import com.lc.longjianyunshang.conn.DeviceDeletePost;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

public abstract class MyDeviceListAdapter extends AppRecyclerAdapter
{

    /**
     * Takes the host as a plain Object and hands it to AppRecyclerAdapter; addItemHolder pairs
     * DataItem with DataView so entries of that type are drawn by this holder.
     */
    public MyDeviceListAdapter(Object context) {
        super(context);
        addItemHolder(DataItem.class, DataView.class);
    }
    public abstract void onItemClickListener();
    public static class DataView extends ViewHolder<DataItem>
    {

        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.title1)
        private TextView title1;
        @BoundView(R.id.title2)
        private TextView title2;
        @BoundView(R.id.title3)
        private TextView title3;
        @BoundView(R.id.title4)
        private TextView title4;
        @BoundView(R.id.tv_but)
        private TextView tv_but;

        private MyDeviceListAdapter adapters;

        public DataView(AppRecyclerAdapter adapter, Context context, View convertView)
        {
            super(adapter, context, convertView);
        }

        @Override
        public int resourceId()
        {
            return R.layout.item_my_decive_list;
        }

        @Override
        public void load(int position, final DataItem item)
        {
            // Hidden first because rows are recycled: only statuses "2" and "3" turn the button
            // back on, so without this a row that once showed a button would keep it for every
            // other status.
            tv_but.setVisibility(View.GONE);
            title1.setText(item.device_code);
            title2.setText(item.device_name);
            // Province and city are joined with no separator, e.g. "X" and "Y" show as "XY".
            title3.setText(item.device_province+item.device_city);

            // Each status code sets its own label and colour; a code outside "1" to "5" leaves
            // title4 with whatever text and colour the recycled row last had.
            if (item.status.equals("1")){
                title4.setText("审核中");
                title4.setTextColor(Color.parseColor("#f0635f"));
            }else if (item.status.equals("2")){
                title4.setText("闲置");
                title4.setTextColor(Color.parseColor("#00c6c1"));
                tv_but.setVisibility(View.VISIBLE);
                tv_but.setText("编辑");
                tv_but.setBackgroundResource(R.drawable.shape_circular_red);
            }else if (item.status.equals("3")){
                title4.setText("审核失败");
                title4.setTextColor(Color.parseColor("#999999"));
                tv_but.setVisibility(View.VISIBLE);
                tv_but.setText("删除");
                tv_but.setBackgroundResource(R.drawable.shape_circular_but_blue);
            }else if (item.status.equals("4")){
                title4.setText("租用");
                title4.setTextColor(Color.parseColor("#fb8f24"));
            }else if (item.status.equals("5")){
                title4.setText("竞价中");
                title4.setTextColor(Color.parseColor("#f0635f"));
            }

            // The image path in erm is appended to a fixed server prefix, so erm has to be a
            // relative path, not a full address.
            GlideLoader.getInstance().get(context,"https://app-server.example/"+item.erm,image);

            // Status "3" rows open the failure-reason screen and every other status opens the
            // details screen; both pass the device id under the key "id".
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.status.equals("3")){
                        context.startActivity(new Intent(context, FailReasonActivity.class).putExtra("id",item.id));
                    }else {
                        context.startActivity(new Intent(context, MyDeviceDetailsActivity.class).putExtra("id",item.id));

                    }
                }
            });

            tv_but.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is chosen by the button's current text, which must match the
                    // strings set above for statuses "2" and "3"; changing a label in one place
                    // but not the other leaves the button doing nothing.
                    if (tv_but.getText().toString().equals("编辑")){
                        // The device id is passed under the key "type", not "id".
                        context.startActivity(new Intent(context, AddDeviceActivity.class).putExtra("type",item.id));
                    }else if (tv_but.getText().toString().equals("删除")){
                        // The delete runs asynchronously; the list is refreshed only when the
                        // response code is 200 and the listing activity has registered
                        // refreshLsitener.
                        new DeviceDeletePost(item.id, new AsyCallBack<DeviceDeletePost.Info>() {
                            @Override
                            public void onSuccess(String toast, int type, DeviceDeletePost.Info info) throws Exception {
                                if (info.code==200){
                                   if (MyDeviceListActivity.refreshLsitener!=null){
                                       MyDeviceListActivity. refreshLsitener.refresh();
                                   }
                                }
                            }

                            @Override
                            public void onEnd(String toast, int type) throws Exception {
                                // The toast text is shown whether or not the delete succeeded.
                                UtilToast.show( toast);
                            }
                        }).execute();
                    }
                }
            });

        }

        /**
         * Builds a square ImageView whose side is 600 scaled through ScaleScreenHelperFactory,
         * then loads url into it.
         */
        private ImageView getView(String url)
        {
            ImageView imgView = new ImageView(context);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(ScaleScreenHelperFactory.getInstance().getWidthHeight(600), ScaleScreenHelperFactory.getInstance().getWidthHeight(600)));
            GlideLoader.getInstance().get(context, url, imgView);
            return imgView;
        }

    }

    /**
     * One row's data; every field is a string, including status, whose values "1" to "5" drive
     * load.
     */
    public static class DataItem extends Item
    {
        public String status;

        public String id;

        public String erm;

        public String device_code;

        public String device_name;

        public String device_province;

        public String device_city;

    }

}
