/*
 * Lists feedback types as selectable chips: for each TypeList entry, AppHolderAdapter inflates
 * item_feedback and load styles it from the entry's isSelect flag, so a change in selection shows
 * only once the row is bound again.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.IndexFeedbackTypePost;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class FeedbackTypeAdapter extends AppHolderAdapter<IndexFeedbackTypePost.TypeList, FeedbackTypeAdapter.ViewHolder> {

    public FeedbackTypeAdapter(Context context, List<IndexFeedbackTypePost.TypeList> list) {
        super(context, list);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<IndexFeedbackTypePost.TypeList> {

        @BoundView(R.id.tv_title1)
        private TextView tv_title1;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_feedback;
        }

        @Override
        protected void load(Context context, int i, View convertView, IndexFeedbackTypePost.TypeList item) {
            // Selected entries get white text on blue_bg and unselected ones get #0388ff text on
            // blue_bian_white_bg. Both color and background are set on every load, so a reused
            // convertView keeps no style from an earlier entry.
            tv_title1.setTextColor(item.isSelect ? Color.parseColor("#ffffff") : Color.parseColor("#0388ff"));
            tv_title1.setBackgroundResource(item.isSelect ? R.drawable.blue_bg : R.drawable.blue_bian_white_bg);
            tv_title1.setText(item.title);
        }
    }
}
