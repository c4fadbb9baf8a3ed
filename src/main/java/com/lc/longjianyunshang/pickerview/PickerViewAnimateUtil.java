/*
 * Maps a gravity and an in/out flag to an animation resource id. Only Gravity.BOTTOM is mapped;
 * any other gravity returns -1.
 */
package com.lc.longjianyunshang.pickerview;

import android.view.Gravity;

import com.lc.longjianyunshang.R;

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    public static int getAnimationResource(int dir, boolean anim_in) {
        int anim_id = INVALID;
        switch (dir) {
            case Gravity.BOTTOM:
                anim_id = anim_in ? R.anim.slide_in_bottom
                        : R.anim.slide_out_bottom;
                break;
        }
        return anim_id;
    }
}
