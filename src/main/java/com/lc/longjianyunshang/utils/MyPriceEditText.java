package com.lc.longjianyunshang.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Price input: the text is always empty or a non-negative decimal with at most two decimals, so
 * watchers can parse every non-empty text.
 */
public class MyPriceEditText extends EditText {
    private static final String PRICE = "\\d*(\\.\\d{0,2})?";

    public MyPriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        asPrice(this);
    }

    /**
     * Gives any EditText the same price rules. A leading "." becomes "0."; any other invalid
     * change is refused.
     */
    public static void asPrice(EditText editText) {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        editText.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String insert = source.subSequence(start, end).toString();
                String result = dest.subSequence(0, dstart) + insert + dest.subSequence(dend, dest.length());
                if (result.startsWith(".")) {
                    return ("0" + result).matches(PRICE) ? "0" + insert : dest.subSequence(dstart, dend);
                }
                if (result.matches(PRICE)) {
                    return null;
                }
                return dest.subSequence(dstart, dend);
            }
        }});
    }
}
