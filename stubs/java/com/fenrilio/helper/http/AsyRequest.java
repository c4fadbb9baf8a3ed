// Stand-in for the helper framework's request core shared by AsyGet and AsyPostForm.
package com.fenrilio.helper.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrilio.helper.http.note.HttpInlet;
import com.fenrilio.helper.http.note.HttpNull;
import com.fenrilio.helper.http.note.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

abstract class AsyRequest<T> {

    private static final String TAG = "AsyRequest";
    // One request at a time, in the order sent (as AsyncTask runs its tasks), so that answers come back in that order.
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "http");
        thread.setDaemon(true);
        return thread;
    });

    protected String TOAST = "";
    private final AsyCallBack<T> callBack;
    private final boolean post;

    AsyRequest(AsyCallBack<T> callBack, boolean post) {
        this.callBack = callBack;
        this.post = post;
    }

    protected abstract T parser(JSONObject object) throws Exception;

    public void execute() {
        execute(null, false, 0);
    }

    public void execute(boolean show) {
        execute(null, show, 0);
    }

    public void execute(Context context) {
        execute(context, false, 0);
    }

    public void execute(Context context, int type, boolean show) {
        execute(context, show, type);
    }

    public void execute(Context context, boolean show, int type) {
        String url = ServerAddress.of(getClass().getAnnotation(HttpServer.class).value() + getClass().getAnnotation(HttpInlet.class).value());
        List<Object[]> params = params();
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            String body = null;
            String error = "";
            try {
                HttpURLConnection connection = post ? post(url, params) : get(url, params);
                int code = connection.getResponseCode();
                InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                String text = in == null ? "" : read(in);
                if (code < 400) {
                    body = text;
                } else {
                    error = connection.getResponseMessage();
                    try {
                        error = new JSONObject(text).optString("message", error);
                    } catch (Exception ignored) {
                    }
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.w(TAG, url, e);
            }
            String response = body;
            String failure = error;
            main.post(() -> finish(url, response, failure, type));
        });
    }

    private void finish(String url, String body, String error, int type) {
        T t = null;
        TOAST = error;
        if (body != null) {
            try {
                TOAST = "";
                t = parser(new JSONObject(body));
            } catch (Exception e) {
                Log.w(TAG, url, e);
            }
        }
        String toast = TOAST;
        try {
            if (t != null) {
                callBack.onSuccess(toast, type, null, t);
            } else {
                callBack.onFail(toast, type);
            }
        } catch (Exception e) {
            Log.w(TAG, url, e);
        }
        try {
            callBack.onEnd(toast, type);
        } catch (Exception e) {
            Log.w(TAG, url, e);
        }
    }

    private List<Object[]> params() {
        boolean sendNull = getClass().isAnnotationPresent(HttpNull.class);
        List<Object[]> params = new ArrayList<>();
        for (Class<?> c = getClass(); c != AsyPostForm.class && c != AsyGet.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isPublic(mod) || Modifier.isStatic(mod)) {
                    continue;
                }
                try {
                    Object value = field.get(this);
                    if (value != null || sendNull) {
                        params.add(new Object[]{field.getName(), value == null ? "" : value});
                    }
                } catch (IllegalAccessException e) {
                    Log.w(TAG, field.getName(), e);
                }
            }
        }
        return params;
    }

    private static HttpURLConnection get(String url, List<Object[]> params) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Object[] param : params) {
            query.append(query.length() == 0 ? '?' : '&')
                    .append(URLEncoder.encode((String) param[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
        }
        return (HttpURLConnection) new URL(url + query).openConnection();
    }

    private static HttpURLConnection post(String url, List<Object[]> params) throws IOException {
        String boundary = "----form" + System.nanoTime();
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = connection.getOutputStream()) {
            for (Object[] param : params) {
                StringBuilder head = new StringBuilder("--").append(boundary)
                        .append("\r\nContent-Disposition: form-data; name=\"").append(param[0]).append('"');
                if (param[1] instanceof File) {
                    File file = (File) param[1];
                    String mime = URLConnection.guessContentTypeFromName(file.getName());
                    head.append("; filename=\"").append(file.getName()).append("\"\r\nContent-Type: ")
                            .append(mime == null ? "application/octet-stream" : mime);
                }
                out.write(head.append("\r\n\r\n").toString().getBytes(StandardCharsets.UTF_8));
                out.write(param[1] instanceof File ? Files.readAllBytes(((File) param[1]).toPath())
                        : String.valueOf(param[1]).getBytes(StandardCharsets.UTF_8));
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return connection;
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
