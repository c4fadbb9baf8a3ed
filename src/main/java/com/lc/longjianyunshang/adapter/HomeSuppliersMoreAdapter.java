/*
 * Lists supplier entries in a recycler adapter with the item_home_exhibition_c row, loading a
 * cover image and opening ProjectZiXunDetailActivity on tap. The constructor registers DataItem
 * with DataView. load builds the image URL, fills the texts and sets a listener that sends the id
 * and a fixed flag. Apart from the layout and the flag value, it matches
 * HomeKeyProjectsMoreAdapter.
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

public class HomeSuppliersMoreAdapter extends AppRecyclerAdapter {

    public HomeSuppliersMoreAdapter(Object object) {
        super(object);
        addItemHolder(DataItem.class, DataView.class);
    }

    public static class DataItem extends AppRecyclerAdapter.Item {
        /**
         * cover is a relative path; des and create_time supply the two text views.
         */
        public String id, create_time, cover, title, des;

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
            // This shares its row layout with HomeExhibitionListAdapter.
            return R.layout.item_home_exhibition_c;
        }

        @Override
        public void load(int position, final DataItem dataItem) {
            // The fixed base URL and cover are joined directly with no slash added, so cover must
            // begin exactly where the base ends.
            GlideLoader.getInstance().get(context, "https://platform.example/" + dataItem.cover, image);
            // The title view shows des; the title field is not read.
            tv_title.setText(dataItem.des);
            tv_time.setText(dataItem.create_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This flag string differs from the one HomeKeyProjectsMoreAdapter sends. It
                    // is the only difference in what the two lists send to this activity.
                    context.startActivity(new Intent(context, ProjectZiXunDetailActivity.class)
                            .putExtra("id", dataItem.id)
                            .putExtra("flag", "优质供应商展示"));

                }
            });
        }

    }
}
