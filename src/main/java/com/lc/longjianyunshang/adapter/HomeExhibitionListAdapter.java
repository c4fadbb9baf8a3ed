/*
 * Binds a list of HomeAdapter.ExhibitionItem.Exhibition entries to rows of the
 * item_home_exhibition_c layout, one row per entry. The adapter only passes the context and data
 * to AppHolderAdapter. The nested ViewHolder names the layout in resourceId and fills one image
 * and two text views in load. No click handling is attached to these rows.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.glide.GlideLoader;

import java.util.List;

public class HomeExhibitionListAdapter extends AppHolderAdapter<HomeAdapter.ExhibitionItem.Exhibition, HomeExhibitionListAdapter.ViewHolder> {
    public HomeExhibitionListAdapter(Context context, List<HomeAdapter.ExhibitionItem.Exhibition> data) {
        super(context, data);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<HomeAdapter.ExhibitionItem.Exhibition> {

        @BoundView(R.id.image)
        private RoundedImageView image;

        @BoundView(R.id.tv_title)
        private TextView tv_title;

        @BoundView(R.id.tv_time)
        private TextView tv_time;

        protected ViewHolder(AppHolderAdapter<?, ?> helper) {
            super(helper);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_home_exhibition_c;
        }

        @Override
        protected void load(Context context, int position, View view, HomeAdapter.ExhibitionItem.Exhibition info) {
            // picUrl goes to GlideLoader exactly as given, with no base URL in front. The More
            // adapters in this package instead prepend a base URL to cover.
            GlideLoader.getInstance().get(info.picUrl, image);
            tv_title.setText(info.title);
            tv_time.setText(info.time);
        }

    }
}
