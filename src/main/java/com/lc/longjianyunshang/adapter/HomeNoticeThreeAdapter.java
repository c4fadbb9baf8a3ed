/*
 * Turns NoticeLabourServices entries into item_home_notice_three rows showing name and time.
 * Tapping a row's ll container opens LaoWuJJIADetailActivity. AppHolderAdapter receives the
 * context and list. The ViewHolder's load reads the entity through its getters and through its
 * public id field.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.LaoWuJJIADetailActivity;
import com.lc.longjianyunshang.entity.NoticeLabourServices;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class HomeNoticeThreeAdapter extends AppHolderAdapter<NoticeLabourServices,HomeNoticeThreeAdapter.ViewHolder> {
    public HomeNoticeThreeAdapter(Context context, List<NoticeLabourServices> data) {
        super(context, data);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<NoticeLabourServices>{


        @BoundView(R.id.tv_name)
        private TextView tv_name;

        @BoundView(R.id.tv_time)
        private TextView tv_time;
        /**
         * ll is the tap target; the row's other areas get no listener here.
         */
        @BoundView(R.id.ll)
        private LinearLayout ll;
        protected ViewHolder(AppHolderAdapter<?, ?> helper) {
            super(helper);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_home_notice_three;
        }

        @Override
        protected void load(final Context context, int position, View view, final NoticeLabourServices info) {

            tv_name.setText(info.getName());
            tv_time.setText(info.getTime());

            // A new listener is set on each load, so a reused row sends the id of its current
            // entry.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // This uses the same target activity and id key as HomeNoticeLaoWuMoreAdapter.
                   context.startActivity(new Intent(context, LaoWuJJIADetailActivity.class).putExtra("id",info.id));
                }
            });
        }
    }
}
