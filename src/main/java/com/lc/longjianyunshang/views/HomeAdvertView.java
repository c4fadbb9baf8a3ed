/*
 * Supplies the pages and indicator styling for a carousel of HomeAdapter banner items, filling in
 * the hooks that CarouselChild declares. Page and indicator setup matches DetailsAdvertView,
 * except that each item is a banner object rather than a URL string. Each banner becomes a new
 * rounded, center-cropped image view. The indicator row is centered and padded through the scale
 * helper, and each dot is sized and spaced through it as well.
 */
package com.lc.longjianyunshang.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.adapter.HomeAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.fenrilio.helper.glide.GlideLoader;
import com.fenrilio.helper.pager.CarouselChild;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

public class HomeAdvertView extends CarouselChild<HomeAdapter.BannerItem.Banner> {

    public HomeAdvertView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isPlay() {
        return true;
    }

    @Override
    protected View getView(HomeAdapter.BannerItem.Banner banner) {
        RoundedImageView imageView = new RoundedImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setCornerRadius(10);
        // Only the banner's picUrl is read here, so no other banner field changes what the page
        // shows.
        GlideLoader.getInstance().get(banner.picUrl, imageView);
        return imageView;
    }

    @Override
    protected View indicatorLayout(LinearLayout indicatorLayout) {
        indicatorLayout.setGravity(Gravity.CENTER);
        // The same padding of 15 on every side is used in DetailsAdvertView, so changing one
        // without the other makes the two carousels differ.
        ScaleScreenHelperFactory.getInstance().loadViewPadding(indicatorLayout, 15, 15, 15, 15);
        return indicatorLayout;
    }

    @Override
    protected View indicator(View indicator) {
        ScaleScreenHelperFactory.getInstance().loadViewWidthHeight(indicator, 10, 10);
        // Dots are 10 by 10 with 5 on each horizontal side, which puts neighbouring dots 5 + 5 =
        // 10 apart.
        ScaleScreenHelperFactory.getInstance().loadViewMargin(indicator, 5, 0, 5, 0);
        return indicator;
    }

    @Override
    protected int indicatorOff() {
        return R.drawable.shape_gray_circular;
    }

    @Override
    protected int indicatorOn() {
        return R.drawable.shape_yellow_circular;
    }

}
