/*
 * Fills item_home_notice_two rows from NoticeMaterial entries, showing name, model, number and
 * time. A tap on the ll container goes to one of two detail activities. The adapter only passes
 * the context and data up to AppHolderAdapter. The ViewHolder's load sets the texts through
 * getters and reads the public types and id fields for routing. HomeNoticeMaterialMoreAdapter does
 * the same with its own DataItem.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.WuZiJingJiaDetailActivity;
import com.lc.longjianyunshang.activity.ZhuCaiWuZiJingJiaDetailActivity;
import com.lc.longjianyunshang.entity.NoticeMaterial;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class HomeNoticeTwoAdapter extends AppHolderAdapter<NoticeMaterial,HomeNoticeTwoAdapter.ViewHolder> {
    public HomeNoticeTwoAdapter(Context context, List<NoticeMaterial> data) {
        super(context, data);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<NoticeMaterial>{

        @BoundView(R.id.tv_title)
        private TextView tv_title;

        @BoundView(R.id.tv_model)
        private TextView tv_model;

        @BoundView(R.id.tv_number)
        private TextView tv_number;

        @BoundView(R.id.tv_time)
        private TextView tv_time;

        @BoundView(R.id.ll)
        private LinearLayout ll;
        protected ViewHolder(AppHolderAdapter<?, ?> helper) {
            super(helper);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_home_notice_two;
        }

        @Override
        protected void load(final Context context, int position, View view, final NoticeMaterial info) {
            // getName fills the title view; it corresponds to pro_name in the More adapter.
            tv_title.setText(info.getName());
            tv_time.setText(info.getTime());
            // getNumber is passed straight to setText, with no suffix added here.
            tv_number.setText(info.getNumber());
            tv_model.setText(info.getModel());

            // The listener is attached to ll only and is replaced on each load, so a reused row
            // routes the entry it currently displays.
            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty types selects ZhuCaiWuZiJingJiaDetailActivity, and any other value
                    // selects WuZiJingJiaDetailActivity. Both receive the id under the key id, so
                    // this list and the More list route the same entry the same way.
                    if(info.types.equals("")){
                        context.startActivity(new Intent(context, ZhuCaiWuZiJingJiaDetailActivity.class).putExtra("id", info.id));
                    }else
                    context.startActivity(new Intent(context, WuZiJingJiaDetailActivity.class).putExtra("id", info.id));
                }
            });
        }
    }
}
