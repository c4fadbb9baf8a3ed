/*
 * Builds rating rows from a list of strings. Each row holds a RatingBar and a nested AppAdaptList
 * that gets its own ImmediatelyDiscussLaiWuTwoAdapter. load never reads the string value, so every
 * row looks the same whatever the list holds. Only the number of entries decides how many rows
 * appear.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.view.View;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.views.RatingBar;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.view.AppAdaptList;

import java.util.ArrayList;
import java.util.List;

public class ImmediatelyDiscussLaiWuAdapter extends AppHolderAdapter<String,ImmediatelyDiscussLaiWuAdapter.ViewHolder>{
    public ImmediatelyDiscussLaiWuAdapter(Context context, List<String> data) {
        super(context, data);
    }


    public static class ViewHolder extends AppHolderAdapter.ViewHolder<String>{


        @BoundView(R.id.rb)
        private RatingBar ratingBar;
        @BoundView(R.id.appAdaptList)
        private AppAdaptList appAdaptList;
        /**
         * Each ViewHolder has its own list2, which starts empty, and nothing here adds to it, so
         * the nested list gets no rows.
         */
        List<String> list2 = new ArrayList<>();
        protected ViewHolder(AppHolderAdapter<?, ?> helper) {
            super(helper);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_evaluate_score;
        }

        @Override
        protected void load(Context context, int position, View view, String info) {
            ratingBar.setClickable(true);
            // With half steps and a starting value of 2.5, every row shows two and a half stars.
            ratingBar.setStepSize(RatingBar.StepSize.Half);
            ratingBar.setStar(2.5f);
            // A new nested adapter is created on every load, replacing the previous one on a
            // reused row.
            appAdaptList.setAdapter(new ImmediatelyDiscussLaiWuTwoAdapter(context,list2));

        }
    }
}
