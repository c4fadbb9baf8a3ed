/*
 * Lists lease records in a RecyclerView through the helper library's AppRecyclerAdapter, which
 * pairs each DataItem with a DataView holder whose views are injected by @BoundView ids from
 * item_lease_record.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.views.RatingBar;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;

//租赁记录
public class LeaseRecordAdapter extends AppRecyclerAdapter {

    public LeaseRecordAdapter(Object object) {
        super(object);

        // Registers the item-to-holder pairing, so every DataItem added to this adapter is drawn
        // with the DataView layout.
        addItemHolder(DataItem.class, DataView.class);
    }


    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem> {
        @BoundView(R.id.rb)
        private RatingBar ratingBar;
        @BoundView(R.id.tv_day)
        private TextView tv_day;
        @BoundView(R.id.tv_money)
        private TextView tv_money;
        @BoundView(R.id.tv_name)
        private TextView tv_name;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_lease_record;
        }

        /**
         * Only the rating bar is set here: it is made non-clickable and given 2.5 stars whatever
         * the position or data, and the bound text views are left as the layout defines them.
         */
        @Override
        public void load(int position, DataItem data) {
            ratingBar.setClickable(false);
            ratingBar.setStar(2.5f);
        }
    }

    public static class DataItem extends AppRecyclerAdapter.Item {
    }
}
