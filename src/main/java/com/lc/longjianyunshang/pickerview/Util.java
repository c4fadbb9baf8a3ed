package com.lc.longjianyunshang.pickerview;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Util {

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /**
     * Shows a date picker of the given type at today; on confirm calls back with the date in
     * format (a SimpleDateFormat pattern). No range is imposed.
     */
    public static void alertTimerPicker(Context context, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        TimePickerView pickerView = new TimePickerView(context, type);
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                callBack.onTimeSelect(new SimpleDateFormat(format).format(date));
            }
        });
        pickerView.show();
    }

    /**
     * The same picker; callers show no difference from alertTimerPicker.
     */
    public static void alertTimerPicker2(Context context, TimePickerView.Type type, String format, TimerPickerCallBack callBack) {
        alertTimerPicker(context, type, format, callBack);
    }
}
