/*
 * Picker dialog whose heading text and wheel entries both come from the caller, with the wheel
 * starting near the middle entry. The complete button reports the selected index through
 * onComplete, and cancel dismisses.
 */
package com.lc.longjianyunshang.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lc.longjianyunshang.R;
import com.lc.longjianyunshang.pickerview.ArrayWheelAdapter;
import com.lc.longjianyunshang.pickerview.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 币种选择
 */

public abstract class SelectCurrencyDialog extends BaseDialog {

    private WheelView wv_option;
    private TextView tv_cancel, tv_complete, tv;
    /**
     * The constructor replaces this with the caller's list before anything reads it, so the
     * initial empty ArrayList is never used.
     */
    private List<String> list = new ArrayList<>();

    public SelectCurrencyDialog(Context context, String type, List<String> list) {
        super(context);

        this.list = list;

        setContentView(R.layout.dialog_shebei_select);

        wv_option = (WheelView) findViewById(R.id.wv_option);
        tv = (TextView) findViewById(R.id.tv);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_complete = (TextView) findViewById(R.id.tv_complete);

        tv.setText(type);

        // The list passed in must be an ArrayList for this cast to succeed; any other List type
        // throws ClassCastException.
        wv_option.setAdapter(new ArrayWheelAdapter<>((ArrayList<String>) list));
        wv_option.setCyclic(false);
        // Starts on the middle entry using integer division: 5 items select index 2, 4 items also
        // select index 2, and an empty list gives 0.
        wv_option.setCurrentItem(list.size() / 2);
        wv_option.setTextSize(13);

        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onComplete(wv_option.getCurrentItem());
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    public abstract void onComplete(int position);
}
