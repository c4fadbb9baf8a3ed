// Stand-in for the helper framework's UtilFormat: prices as plain two-decimal text.
package com.fenrilio.helper.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UtilFormat {

    private static final UtilFormat INSTANCE = new UtilFormat();

    public static UtilFormat getInstance() {
        return INSTANCE;
    }

    public String formatPrice(Number price) {
        return new BigDecimal(price.toString()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
