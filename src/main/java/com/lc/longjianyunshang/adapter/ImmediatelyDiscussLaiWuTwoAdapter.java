/*
 * Supplies rows for the nested list inside ImmediatelyDiscussLaiWuAdapter, one
 * item_evaluate_score_two row per string, each holding a RatingBar. load ignores the string and
 * only makes the bar clickable.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.view.View;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.views.RatingBar;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class ImmediatelyDiscussLaiWuTwoAdapter extends AppHolderAdapter<String,ImmediatelyDiscussLaiWuTwoAdapter.ViewHolder>{
    public ImmediatelyDiscussLaiWuTwoAdapter(Context context, List<String> data) {
        super(context, data);
    }


    public static class ViewHolder extends AppHolderAdapter.ViewHolder<String>{

        @BoundView(R.id.rb)
        private RatingBar ratingBar;

        protected ViewHolder(AppHolderAdapter<?, ?> helper) {
            super(helper);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_evaluate_score_two;
        }

        @Override
        protected void load(Context context, int position, View view, String info) {
            // Step size and star value are not set here, unlike in the outer adapter's rows.
            ratingBar.setClickable(true);
        }
    }
}
