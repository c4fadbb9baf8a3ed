/*
 * Draws a WheelAdapter's items as text rows around a float scroll position and highlights the row
 * nearest it. Touch moves position directly. On release a Scroller fling predicts where the motion
 * would stop, that point is rounded to a whole item, and a second scroll eases there while
 * computeScroll copies its offset back into position. currentItem changes at release, before the
 * ease ends, and getCurrentItem maps it into range, wrapping when cyclic.
 */
package com.lc.longjianyunshang.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

/**
 * A vertical wheel of text items: the item in the middle row is the selected one. Drag or fling
 * it; when the touch ends it settles on the nearest item and reports its index.
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 7;

    private WheelAdapter adapter;
    private boolean cyclic;
    /**
     * Can leave 0..count-1 when cyclic; getCurrentItem wraps it on read.
     */
    private int currentItem;
    /**
     * Scroll position in items: the middle row shows this index.
     */
    private float position;
    /**
     * Row height in pixels; Scroller offsets are position times this value.
     */
    private float itemHeight;
    private float lastY;
    private OnItemSelectedListener onItemSelectedListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private VelocityTracker velocityTracker;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setStrokeWidth(2);
        setTextSize(18);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Re-applies the old index so it is clamped to the new item count.
        setCurrentItem(currentItem);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    public void setCurrentItem(int item) {
        // Stops any settling scroll so computeScroll cannot pull position away from the new item.
        scroller.forceFinished(true);
        currentItem = Math.round(bound(item));
        position = currentItem;
        invalidate();
    }

    /**
     * 0 when there are no items.
     */
    public int getCurrentItem() {
        int count = count();
        if (count == 0) {
            return 0;
        }
        // E.g. cyclic with 12 items, -1 reads as 11 and 13 as 1; otherwise the index is capped at
        // count - 1.
        return cyclic ? Math.floorMod(currentItem, count) : Math.min(currentItem, count - 1);
    }

    /**
     * In sp.
     */
    public void setTextSize(float size) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2;
        requestLayout();
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float bound(float item) {
        int count = count();
        return cyclic || count == 0 ? item : Math.max(0, Math.min(item, count - 1));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = count();
        if (count == 0) {
            return;
        }
        int half = (int) (centerY / itemHeight) + 1;
        int middle = Math.round(position);
        // Moves the text so its vertical middle, not its baseline, sits on the row centre.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        for (int i = middle - half; i <= middle + half; i++) {
            if (!cyclic && (i < 0 || i >= count)) {
                continue;
            }
            paint.setColor(i == middle ? 0xff333333 : 0xff999999);
            // A row is drawn (i - position) rows below the centre: at position 2.4, item 2 sits
            // 0.4 rows above it; floorMod wraps cyclic indexes.
            canvas.drawText(String.valueOf(adapter.getItem(Math.floorMod(i, count))), getWidth() / 2f,
                    centerY + (i - position) * itemHeight + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                position = bound(position + (lastY - event.getY()) / itemHeight);
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                int start = (int) (position * itemHeight);
                // The velocity is negated because an upward finger moves forward through the
                // items; this fling only predicts an end point and is cancelled once its final Y
                // is read.
                scroller.fling(0, start, 0, -(int) velocityTracker.getYVelocity(), 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
                // E.g. itemHeight 100 and a fling ending at 1260 px gives item 13, clamped to the
                // last index when not cyclic.
                int target = Math.round(bound(Math.round(scroller.getFinalY() / itemHeight)));
                scroller.forceFinished(true);
                scroller.startScroll(0, start, 0, (int) (target * itemHeight) - start);
                velocityTracker.recycle();
                velocityTracker = null;
                // Set at once, so the listener and getCurrentItem see the target while the ease
                // still runs.
                currentItem = target;
                invalidate();
                if (onItemSelectedListener != null && count() > 0) {
                    onItemSelectedListener.onItemSelected(getCurrentItem());
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // On the last frame position snaps to currentItem, dropping any rounding left by pixel
            // offsets.
            position = scroller.isFinished() ? currentItem : scroller.getCurrY() / itemHeight;
            invalidate();
        }
    }
}
