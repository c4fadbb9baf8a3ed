// Not part of the helper framework: makes every Glide load of the app (also its direct Glide calls) reach the
// address that the system property app.server names, through ServerAddress.
package com.fenrilio.helper.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.model.GenericLoaderFactory;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpUrlGlideUrlLoader;
import com.bumptech.glide.module.GlideModule;
import com.fenrilio.helper.http.ServerAddress;

import java.io.InputStream;

public class ServerGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        glide.register(GlideUrl.class, InputStream.class, new ModelLoaderFactory<GlideUrl, InputStream>() {
            @Override
            public ModelLoader<GlideUrl, InputStream> build(Context c, GenericLoaderFactory factories) {
                HttpUrlGlideUrlLoader http = new HttpUrlGlideUrlLoader();
                return (url, width, height) -> http.getResourceFetcher(new GlideUrl(ServerAddress.of(url.toStringUrl())), width, height);
            }

            @Override
            public void teardown() {
            }
        });
    }
}
