/*
 * Shows DeviceBanner items as rows of an image and a title, built on the AppHolderAdapter base
 * class, which receives the context and list. The ViewHolder names its layout through resourceId()
 * and sets the content of its @BoundView fields in load() for each item.
 */
package com.lc.longjianyunshang.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.conn.GetDeviceBanner2.DeviceBanner;
import com.fenrilio.helper.adapter.AppHolderAdapter;
import com.fenrilio.helper.bound.BoundView;

import java.util.List;

public class SelectionBrandAdapter extends AppHolderAdapter<DeviceBanner, SelectionBrandAdapter.ViewHolder> {
    public SelectionBrandAdapter(Context context, List<DeviceBanner> lists) {
        super(context, lists);
    }

    public static class ViewHolder extends AppHolderAdapter.ViewHolder<DeviceBanner> {
        @BoundView(R.id.image)
        private ImageView image;
        @BoundView(R.id.tv_title)
        private TextView tv_title;

        protected ViewHolder(AppHolderAdapter appHolderAdapter) {
            super(appHolderAdapter);
        }

        @Override
        protected int resourceId() {
            return R.layout.item_brand;
        }

        @Override
        protected void load(Context context, int i, View view, DeviceBanner deviceBanner) {
            // isSelect picks one of two mipmap images, xwl when true and wxz when false; both
            // branches set an image, so a recycled row never keeps the previous item's picture.
            if (deviceBanner.isSelect) {
                image.setImageResource(R.mipmap.xwl);
            } else {
                image.setImageResource(R.mipmap.wxz);
            }
            tv_title.setText(deviceBanner.title);
        }
    }
}
