/*
 * Lists key-project entries in a recycler adapter and opens a detail screen when a row is tapped.
 * The constructor registers DataItem with DataView, so each DataItem added to the adapter is drawn
 * through DataView. load sets the cover image and texts, then attaches a click listener. A tap
 * sends the entry id plus a fixed flag string to ProjectZiXunDetailActivity, the same target
 * HomeSuppliersMoreAdapter uses with a different flag.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.activity.ProjectZiXunDetailActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenrilio.helper.adapter.AppRecyclerAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

public class HomeKeyProjectsMoreAdapter extends AppRecyclerAdapter {
    public HomeKeyProjectsMoreAdapter(Object object) {
        super(object);
        // This pairs the item type with its holder, and DataView renders only DataItem instances.
        addItemHolder(DataItem.class, DataView.class);
    }

    public static class DataItem extends AppRecyclerAdapter.Item {

        /**
         * cover holds a path that load appends to a base URL.
         */
        public String create_time, cover, title, des, id;
    }

    public static class DataView extends AppRecyclerAdapter.ViewHolder<DataItem> {

        @BoundView(R.id.image)
        private RoundedImageView image;

        @BoundView(R.id.tv_title)
        private TextView tv_title;

        @BoundView(R.id.tv_time)
        private TextView tv_time;

        public DataView(AppRecyclerAdapter adapter, Context context, View itemView) {
            super(adapter, context, itemView);
        }

        @Override
        public int resourceId() {
            return R.layout.item_home_introduce_c;
        }

        @Override
        public void load(int position, final DataItem dataItem) {
            // cover is concatenated directly onto a fixed base URL. For example, a cover of
            // img/a.png loads from that base followed by img/a.png.
            GlideLoader.getInstance().get(context, "https://platform.example/" + dataItem.cover, image);
            // The title view shows des, not the title field.
            tv_title.setText(dataItem.des);
            tv_time.setText(dataItem.create_time);
            // The listener is replaced on every load, so a reused row opens the entry it currently
            // shows. dataItem is final so the inner class can capture it.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This flag value differs from the one HomeSuppliersMoreAdapter sends to the
                    // same activity.
                    context.startActivity(new Intent(context, ProjectZiXunDetailActivity.class)
                            .putExtra("id", dataItem.id)
                            .putExtra("flag", "重点项目介绍"));
                }
            });

        }
    }
}
