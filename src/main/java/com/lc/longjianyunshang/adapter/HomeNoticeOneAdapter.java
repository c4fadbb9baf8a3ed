/*
 * Renders NoticeEquipment entries as rows of item_home_notice_one and opens JingJiaDetailActivity
 * for a tapped row. The adapter passes the context and data to AppHolderAdapter. The ViewHolder
 * reads values through the entity's getters and puts the click listener on the ll container rather
 * than on the whole item view. HomeNoticeSheBeiMoreAdapter fills the same layout from its own
 * DataItem.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.JingJiaDetailActivity;
import com.lc.longjianyunshang.entity.NoticeEquipment;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class HomeNoticeOneAdapter extends AppHolderAdapter<NoticeEquipment,HomeNoticeOneAdapter.ViewHolder> {
    public HomeNoticeOneAdapter(Context context, List<NoticeEquipment> data) {
        super(context, data);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<NoticeEquipment>{

        @BoundView(R.id.tv_name)
        private TextView tv_name;

        @BoundView(R.id.tv_number)
        private TextView tv_number;

        @BoundView(R.id.tv_time)
        private TextView tv_time;

        @BoundView(R.id.tv_address)
        private TextView tv_address;

        @BoundView(R.id.ll)
        private LinearLayout ll;

        protected ViewHolder(AppHolderAdapter<?, ?> helper) {
            super(helper);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_home_notice_one;
        }

        @Override
        protected void load(final Context context, int position, View view, final NoticeEquipment info) {
            tv_name.setText(info.getName());
            // A fixed unit suffix is concatenated after the number, so a number of 3 displays as 3
            // followed by that suffix.
            tv_number.setText(info.getNumber()+"台");
            tv_time.setText(info.getTime());
            tv_address.setText(info.getAddress());

            // Only taps inside ll open the detail screen. context and info are final so the
            // listener can capture them.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id travels under the key nid, not id, just as in
                    // HomeNoticeSheBeiMoreAdapter's request to the same activity.
                    context.startActivity(new Intent(context, JingJiaDetailActivity.class).putExtra("nid",info.id));
                }
            });

        }
    }
}
