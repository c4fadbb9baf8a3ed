/*
 * Binds a list of HomeAdapter.IntroduceItem.Introduce entries to rows of the item_home_introduce_c
 * layout, one row per entry. The adapter only passes the context and data up to AppHolderAdapter.
 * The ViewHolder picks the layout in resourceId and fills its image, title and time in load. Rows
 * get no click listener.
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

public class HomeIntroduceListAdapter extends AppHolderAdapter<HomeAdapter.IntroduceItem.Introduce,HomeIntroduceListAdapter.ViewHolder> {
    public HomeIntroduceListAdapter(Context context, List<HomeAdapter.IntroduceItem.Introduce> data) {
        super(context, data);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<HomeAdapter.IntroduceItem.Introduce>{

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
            // HomeKeyProjectsMoreAdapter uses this same layout, so both lists draw identical rows.
            return R.layout.item_home_introduce_c;
        }

        @Override
        protected void load(Context context, int position, View view, HomeAdapter.IntroduceItem.Introduce info) {
            // picUrl is loaded as a complete address, with no prefix added.
            GlideLoader.getInstance().get( info.picUrl ,image);
            tv_title.setText( info.title );
            tv_time.setText( info.time );
        }
    }
}
