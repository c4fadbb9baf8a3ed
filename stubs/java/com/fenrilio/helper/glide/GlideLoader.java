// Stand-in for the helper framework's GlideLoader: hands image loads on to Glide.
package com.fenrilio.helper.glide;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideLoader {

    private static final GlideLoader INSTANCE = new GlideLoader();

    public static GlideLoader getInstance() {
        return INSTANCE;
    }

    public void get(String url, ImageView iv) {
        get(null, url, iv);
    }

    public void get(Object first, String url, ImageView iv) {
        RequestManager manager = first instanceof Context ? Glide.with((Context) first)
                : first instanceof Fragment ? Glide.with((Fragment) first)
                : first instanceof android.app.Fragment ? Glide.with((android.app.Fragment) first)
                : Glide.with(iv.getContext());
        manager.load(url).into(iv);
    }
}
