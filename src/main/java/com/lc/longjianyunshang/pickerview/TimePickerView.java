/*
 * Builds a bottom-sheet dialog of WheelViews fed by ArrayWheelAdapters of labelled numbers. The
 * constructor sets year and month to today, then sizes the day wheel to that month before setting
 * the day; a listener shared by year and month resizes it after each change. Confirm turns the
 * wheel indexes back into a Calendar through month(), and both buttons dismiss.
 */
package com.lc.longjianyunshang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;

import com.lc.longjianyunshang.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * A date picker sheet at the bottom of the screen: year, month and day wheels (year only for
 * Type.YEAR), opened at today. Confirm reports the chosen day at midnight.
 */
public class TimePickerView extends Dialog implements View.OnClickListener {

    public enum Type {
        YEAR_MONTH_DAY, YEAR
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Year index i means year START_YEAR + i, so the wheel holds 201 years.
     */
    private static final int START_YEAR = 1900, END_YEAR = 2100;

    private View content;
    private WheelView wv_year, wv_month, wv_day;
    private OnTimeSelectListener onTimeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, R.style.BaseDialog);
        setContentView(R.layout.pickerview_time);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        content = findViewById(R.id.ll_pickerview_time);
        wv_year = (WheelView) findViewById(R.id.wv_pickerview_year);
        wv_month = (WheelView) findViewById(R.id.wv_pickerview_month);
        wv_day = (WheelView) findViewById(R.id.wv_pickerview_day);
        findViewById(R.id.tv_pickerview_cancel).setOnClickListener(this);
        findViewById(R.id.tv_pickerview_submit).setOnClickListener(this);

        Calendar now = Calendar.getInstance();
        wv_year.setAdapter(new ArrayWheelAdapter<>(numbers(START_YEAR, END_YEAR, "年")));
        wv_year.setCurrentItem(now.get(Calendar.YEAR) - START_YEAR);
        wv_month.setAdapter(new ArrayWheelAdapter<>(numbers(1, 12, "月")));
        // Calendar.MONTH counts from 0, matching the index of "1月".
        wv_month.setCurrentItem(now.get(Calendar.MONTH));
        // Must come after the year and month are set, since month() reads those indexes to size
        // the day list.
        updateDays();
        wv_day.setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 1);
        OnItemSelectedListener monthChanged = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // setAdapter keeps the day index but clamps it to the new count: day 31 becomes 30
                // on switching to a 30-day month.
                updateDays();
            }
        };
        wv_year.setOnItemSelectedListener(monthChanged);
        wv_month.setOnItemSelectedListener(monthChanged);
        // The hidden wheels keep today's month and day, so confirm in YEAR mode reports that month
        // and day in the chosen year.
        if (type == Type.YEAR) {
            wv_month.setVisibility(View.GONE);
            wv_day.setVisibility(View.GONE);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener onTimeSelectListener) {
        this.onTimeSelectListener = onTimeSelectListener;
    }

    @Override
    public void show() {
        super.show();
        content.startAnimation(AnimationUtils.loadAnimation(getContext(), PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_pickerview_submit && onTimeSelectListener != null) {
            Calendar calendar = month();
            // Day index 0 is day 1; because month() cleared the time, the Date is midnight in the
            // default time zone.
            calendar.set(Calendar.DAY_OF_MONTH, wv_day.getCurrentItem() + 1);
            onTimeSelectListener.onTimeSelect(calendar.getTime());
        }
        dismiss();
    }

    private Calendar month() {
        Calendar calendar = Calendar.getInstance();
        // Dropping the current time of day makes the result midnight on the first of the chosen
        // month.
        calendar.clear();
        calendar.set(START_YEAR + wv_year.getCurrentItem(), wv_month.getCurrentItem(), 1);
        return calendar;
    }

    /**
     * The day wheel holds as many days as the chosen month has.
     */
    private void updateDays() {
        // Measured on the first of the month, so a leap-year February gives 29 items and other
        // Februaries 28.
        wv_day.setAdapter(new ArrayWheelAdapter<>(numbers(1, month().getActualMaximum(Calendar.DAY_OF_MONTH), "日")));
    }

    private static ArrayList<String> numbers(int from, int to, String unit) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }
}
