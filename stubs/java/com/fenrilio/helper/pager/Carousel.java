// Stand-in for the helper framework's Carousel: a paging banner with a dot row that auto-advances when isPlay().
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class Carousel<T> extends FrameLayout {

    private static final long INTERVAL = 3000;

    private final ViewPager viewPager;

    private final LinearLayout indicatorLayout;

    private final List<T> items = new ArrayList<>();

    private OnCarouselItemListener<T> onCarouselItemListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
            postDelayed(this, INTERVAL);
        }
    };

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < indicatorLayout.getChildCount(); i++)
                    indicatorLayout.getChildAt(i).setBackgroundResource(i == position ? indicatorOn() : indicatorOff());
            }
        });
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        addView(indicatorLayout(indicatorLayout));
    }

    public void setItemList(List<T> list) {
        items.clear();
        items.addAll(list);
        indicatorLayout.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            View indicator = new View(getContext());
            indicator.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            indicator.setBackgroundResource(i == 0 ? indicatorOn() : indicatorOff());
            indicatorLayout.addView(indicator(indicator));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                final T item = items.get(position);
                View view = getView(item);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onCarouselItemListener == null) return;
                        try {
                            onCarouselItemListener.onCarouselItemClick(item);
                        } catch (Exception e) {
                            Log.w("Carousel", e);
                        }
                    }
                });
                container.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        play();
    }

    public void setOnCarouselItemListener(OnCarouselItemListener<T> onCarouselItemListener) {
        this.onCarouselItemListener = onCarouselItemListener;
    }

    private void play() {
        removeCallbacks(next);
        if (isPlay() && items.size() > 1) postDelayed(next, INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    protected abstract boolean isPlay();

    protected abstract View getView(T item);

    protected abstract View indicatorLayout(LinearLayout indicatorLayout);

    protected abstract View indicator(View indicator);

    protected abstract int indicatorOff();

    protected abstract int indicatorOn();

    public interface OnCarouselItemListener<T> {

        void onCarouselItemClick(T item) throws Exception;
    }
}
