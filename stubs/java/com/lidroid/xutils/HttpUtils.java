/*
 * Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils), which no registry serves.
 * Written from the app's calls: POST with an optional JSON body, and a download to a file.
 * Every request goes to the server that the system property "mskl.server" names
 * (e.g. http://127.0.0.1:18480), keeping the path and query of the URL the app gives;
 * with the property unset the request is refused. The work runs off the main thread and
 * the callback comes later, on the main thread.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpUtils {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private final Handler main = new Handler(Looper.getMainLooper());

    public void send(HttpRequest.HttpMethod method, String url, RequestCallBack<String> callBack) {
        send(method, url, null, callBack);
    }

    /**
     * This returns nothing, so a request can't be cancelled, while xUtils's send returns an
     * HttpHandler. Also, onLoading is never called for a request sent here.
     */
    public void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                     final RequestCallBack<String> callBack) {
        callBack.onStart();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(method, url, params);
                    final String result = new String(readAll(connection.getInputStream(), null, 0), StandardCharsets.UTF_8);
                    deliver(callBack, new ResponseInfo<String>(result));
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e.toString()));
                }
            }
        });
    }

    /**
     * This returns nothing, while xUtils returns an HttpHandler to cancel with. The body is held
     * whole in memory, and the file is opened only after the last byte arrives; xUtils writes to
     * the file as bytes come in.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        callBack.onStart();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = open(HttpRequest.HttpMethod.GET, url, null);
                    byte[] bytes = readAll(connection.getInputStream(), callBack, connection.getContentLength());
                    File file = new File(target);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        out.write(bytes);
                    } finally {
                        out.close();
                    }
                    deliver(callBack, new ResponseInfo<File>(file));
                } catch (HttpException e) {
                    fail(callBack, e);
                } catch (IOException e) {
                    fail(callBack, new HttpException(e.toString()));
                }
            }
        });
    }

    private static HttpURLConnection open(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws IOException, HttpException {
        String server = System.getProperty("mskl.server");
        if (server == null || server.isEmpty()) {
            throw new HttpException("no server: the system property mskl.server is not set");
        }
        int hostStart = url.indexOf("//");
        int pathStart = url.indexOf('/', hostStart < 0 ? 0 : hostStart + 2);
        String path = pathStart < 0 ? "/" : url.substring(pathStart);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + encode(path)).openConnection(Proxy.NO_PROXY);
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(30000);
        connection.setRequestMethod(method.name());
        if (method == HttpRequest.HttpMethod.POST) {
            connection.setDoOutput(true);
            if (params != null && params.getContentType() != null) {
                connection.setRequestProperty("Content-Type", params.getContentType());
            }
            OutputStream out = connection.getOutputStream();
            if (params != null && params.getBodyEntity() != null) {
                params.getBodyEntity().writeTo(out);
            }
            out.close();
        }
        int code = connection.getResponseCode();
        if (code / 100 != 2) {
            throw new HttpException(code, code + " " + connection.getResponseMessage());
        }
        return connection;
    }

    /** Percent-encodes what a URL may not hold as it is (non-ASCII, spaces) as UTF-8. */
    private static String encode(String path) {
        StringBuilder out = new StringBuilder();
        for (byte b : path.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            if (c <= 0x20 || c >= 0x7f) {
                out.append(String.format("%%%02X", c));
            } else {
                out.append((char) c);
            }
        }
        return out.toString();
    }

    private byte[] readAll(InputStream in, final RequestCallBack<?> progress, final long total) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        try {
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
                if (progress != null) {
                    final long current = out.size();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onLoading(total, current, false);
                        }
                    });
                }
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }

    private <T> void deliver(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException e) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(e, e.getMessage());
            }
        });
    }
}
