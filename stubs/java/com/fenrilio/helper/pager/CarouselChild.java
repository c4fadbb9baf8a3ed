// Stand-in for the helper framework's CarouselChild: the Carousel that app views extend.
package com.fenrilio.helper.pager;

import android.content.Context;
import android.util.AttributeSet;

public abstract class CarouselChild<T> extends Carousel<T> {

    public CarouselChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
