// Stand-in for the helper framework's Guide: swipeable pages inflated from layouts, with an end button.
package com.fenrilio.helper.pager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class Guide extends ViewPager {

    private final List<View> pages = new ArrayList<>();

    public Guide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addLayoutId(int... layoutIds) {
        for (int layoutId : layoutIds)
            pages.add(LayoutInflater.from(getContext()).inflate(layoutId, this, false));
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    public void setOnEndListener(int viewId, final OnEndListener onEndListener) {
        for (View page : pages) {
            View view = page.findViewById(viewId);
            if (view != null) view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onEndListener.onEnd();
                }
            });
        }
    }

    public interface OnEndListener {

        void onEnd();
    }
}
