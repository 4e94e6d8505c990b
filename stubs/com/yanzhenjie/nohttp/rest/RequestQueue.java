package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Binary;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.tools.MultiValueMap;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Replacement of NoHttp's request queue: runs each request with HttpURLConnection on the queue's own worker threads
 * and calls the listener on the main thread. A POST sends its parameters form-urlencoded in UTF-8, or as
 * multipart/form-data when one is a Binary; a GET sends them in the query. When the system property laima.server
 * (such as http://127.0.0.1:8077) is set, it replaces the scheme, host and port of every URL.
 */
public class RequestQueue {

    private static final int TIMEOUT = 10000;

    private final ExecutorService executor;
    private final Set<Request<?>> active = Collections.newSetFromMap(new ConcurrentHashMap<Request<?>, Boolean>());

    public RequestQueue(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "RequestQueue");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        active.add(request);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (request.isCanceled()) {
                        return;
                    }
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            listener.onStart(what);
                        }
                    });
                    final Response<T> response = execute(request);
                    post(request, new Runnable() {
                        @Override
                        public void run() {
                            if (response.getException() == null) {
                                listener.onSucceed(what, response);
                            } else {
                                listener.onFailed(what, response);
                            }
                            listener.onFinish(what);
                        }
                    });
                } finally {
                    active.remove(request);
                }
            }
        });
    }

    /** The requests added and not yet answered; an answer is on its way to the main thread once its request leaves. */
    public int unFinishSize() {
        return active.size();
    }

    public void cancelBySign(Object sign) {
        for (Request<?> request : active) {
            if (sign != null && sign.equals(request.cancelSign())) {
                request.cancel();
            }
        }
    }

    public void cancelAll() {
        for (Request<?> request : active) {
            request.cancel();
        }
    }

    public void stop() {
        cancelAll();
        executor.shutdownNow();
    }

    private static void post(final Request<?> request, final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!request.isCanceled()) {
                    delivery.run();
                }
            }
        });
    }

    /** Sends the request and parses the answer; on a network failure a REQUEST_NETWORK_FAILED_READ_CACHE request reads its cache. */
    static <T> Response<T> execute(Request<T> request) {
        File cacheDir = NoHttp.getCacheDir();
        File cacheFile = cacheDir != null && request.cacheMode() == CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ? new File(cacheDir, md5(request.cacheKey())) : null;
        Headers headers = null;
        try {
            byte[] body;
            boolean fromNetwork = true;
            try {
                HttpURLConnection connection = connect(request);
                try {
                    int code = connection.getResponseCode();
                    InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    body = in == null ? new byte[0] : read(in);
                    headers = new Headers(code);
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                if (cacheFile == null || !cacheFile.isFile()) {
                    throw map(e);
                }
                body = read(new FileInputStream(cacheFile));
                headers = new Headers(200);
                fromNetwork = false;
            }
            T result = request.parseResponse(headers, body);
            if (fromNetwork && cacheFile != null && headers.getResponseCode() < 300) {
                store(cacheFile, body);
            }
            return new Response<>(headers, result, null);
        } catch (Exception e) {
            return new Response<>(headers, null, e);
        }
    }

    private static HttpURLConnection connect(Request<?> request) throws IOException {
        MultiValueMap<String, Object> params = request.getParamKeyValues();
        boolean post = request.method() == RequestMethod.POST;
        boolean multipart = false;
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                multipart |= value instanceof Binary;
            }
        }
        URL url = target(request.url());
        if (!post && !params.keySet().isEmpty()) {
            url = new URL(url + (url.getQuery() == null ? "?" : "&") + form(params));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setUseCaches(false);
        connection.setRequestMethod(request.method().name());
        if (post) {
            connection.setDoOutput(true);
            String boundary = "----FormBoundary" + UUID.randomUUID().toString().replace("-", "");
            connection.setRequestProperty("Content-Type", multipart ? "multipart/form-data; boundary=" + boundary
                    : "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            if (multipart) {
                writeMultipart(out, params, boundary);
            } else {
                out.write(form(params).getBytes("UTF-8"));
            }
            out.close();
        }
        return connection;
    }

    /** The URL with laima.server's scheme, host and port when that property is set. */
    private static URL target(String url) throws MalformedURLException {
        URL u = new URL(url);
        String server = System.getProperty("laima.server");
        if (server == null || server.isEmpty()) {
            return u;
        }
        URL s = new URL(server);
        // Only the scheme, host and port come from laima.server: u.getFile() keeps the request's
        // path and query. A server value without a port gives -1 here, so the scheme's default
        // port is used. NoHttp itself reads no such property and connects to the URL as given.
        return new URL(s.getProtocol(), s.getHost(), s.getPort(), u.getFile());
    }

    private static String form(MultiValueMap<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=').append(URLEncoder.encode(text(value), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, MultiValueMap<String, Object> params, String boundary)
            throws IOException {
        for (String key : params.keySet()) {
            for (Object value : params.getValues(key)) {
                StringBuilder head = new StringBuilder("--").append(boundary)
                        .append("\r\nContent-Disposition: form-data; name=\"").append(key).append('"');
                if (value instanceof Binary) {
                    Binary binary = (Binary) value;
                    String type = URLConnection.guessContentTypeFromName(binary.getFileName());
                    head.append("; filename=\"").append(binary.getFileName()).append("\"\r\nContent-Type: ")
                            .append(type == null ? "application/octet-stream" : type).append("\r\n\r\n");
                    out.write(head.toString().getBytes("UTF-8"));
                    binary.writeTo(out);
                } else {
                    out.write(head.append("\r\n\r\n").append(text(value)).toString().getBytes("UTF-8"));
                }
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static Exception map(IOException e) {
        Exception mapped;
        if (e instanceof UnknownHostException) {
            mapped = new UnKnownHostError(e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            mapped = new TimeoutError(e.getMessage());
        } else if (e instanceof MalformedURLException) {
            mapped = new URLError(e.getMessage());
        } else if (e instanceof ProtocolException) {
            return e;
        } else {
            mapped = new NetworkError(e.getMessage());
        }
        mapped.initCause(e);
        return mapped;
    }

    private static byte[] read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** Writes the body to the cache file through a temporary file; a cache that can't be written is skipped. */
    private static void store(File cacheFile, byte[] body) {
        File tmp = new File(cacheFile.getPath() + ".tmp");
        try {
            cacheFile.getParentFile().mkdirs();
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(body);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(cacheFile)) {
                tmp.delete();
            }
        } catch (IOException ignored) {
            tmp.delete();
        }
    }

    private static String md5(String key) {
        try {
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
