/*
 * Builds five ImageViews in the constructor and drives each star's ClipDrawable through its image
 * level, so setStar is where the drawn rating changes. onTouchEvent maps the touch x to the first
 * star whose right edge lies past it, makes a whole or half rating from stepSize, and calls
 * setStar and the listener only when the value changed.
 */
package com.lc.longjianyunshang.views;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lc.longjianyunshang.R;

/**
 * Five stars in a row. Each star shows the grey star as background and the clipped yellow star on
 * top, so a half value fills half a star. Touches set the rating only while the bar is clickable.
 */
public class RatingBar extends LinearLayout {

    public enum StepSize {
        Half, Full
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private float star = 1;
    private StepSize stepSize = StepSize.Full;
    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setClickable(true);
        for (int i = 0; i < 5; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setBackgroundResource(R.mipmap.star_off);
            imageView.setImageDrawable(new ClipDrawable(getResources().getDrawable(R.mipmap.star_on), Gravity.LEFT, ClipDrawable.HORIZONTAL));
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = 6;
            addView(imageView, params);
        }
        setStar(star);
    }

    public void setStar(float star) {
        this.star = star;
        for (int i = 0; i < getChildCount(); i++) {
            // Each star gets the part of the rating above its index, kept to 0..1: rating 2.5
            // fills stars 0 and 1, half of star 2 and none after; level 10000 shows a full star.
            float fill = Math.max(0, Math.min(1, star - i));
            ((ImageView) getChildAt(i)).setImageLevel((int) (fill * 10000));
        }
    }

    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isClickable()) {
            return false;
        }
        float x = event.getX();
        for (int i = 0; i < getChildCount(); i++) {
            ImageView child = (ImageView) getChildAt(i);
            // Touches right of the last star count as the last star, so the loop always picks one.
            if (x < child.getRight() || i == getChildCount() - 1) {
                // In Half mode the left half of the third star gives 2.5.
                boolean half = stepSize == StepSize.Half && x < child.getLeft() + child.getWidth() / 2f;
                float rating = i + (half ? 0.5f : 1f);
                if (rating != star) {
                    setStar(rating);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
                break;
            }
        }
        return true;
    }
}
