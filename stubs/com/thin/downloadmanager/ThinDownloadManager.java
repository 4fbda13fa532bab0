// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager 1.4.0, not served). Downloads
// each request's URL with OkHttp to the destination path on a pool of background threads and
// reports progress, completion and failure to the request's listener on the main looper.
// Priority is accepted but requests run in the order they were added.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ThinDownloadManager {
    public static final int STATUS_RUNNING = 1 << 3;
    public static final int STATUS_NOT_FOUND = 1 << 6;
    public static final int ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES = 1009;
    public static final int ERROR_UNHANDLED_HTTP_CODE = 1010;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger counter = new AtomicInteger();
    private final Set<Integer> active = Collections.synchronizedSet(new HashSet<Integer>());

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public int add(final DownloadRequest request) {
        request.downloadId = counter.incrementAndGet();
        active.add(request.downloadId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        return request.downloadId;
    }

    /**
     * Only two answers here: RUNNING from add() until finish() drops the id, then NOT_FOUND; the
     * library also reports pending, started, connecting and retrying.
     */
    public int query(int downloadId) {
        return active.contains(downloadId) ? STATUS_RUNNING : STATUS_NOT_FOUND;
    }

    public void release() {
        executor.shutdownNow();
        active.clear();
    }

    private void download(DownloadRequest request) {
        int timeout = request.retryPolicy.getCurrentTimeout();
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS).build();
        for (int attempt = 0; ; attempt++) {
            try {
                Response response = client.newCall(new Request.Builder().url(request.uri.toString()).build()).execute();
                try {
                    if (!response.isSuccessful()) {
                        finish(request, ERROR_UNHANDLED_HTTP_CODE, "Unhandled HTTP response:" + response.code() + " message:" + response.message());
                        return;
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    int lastPercent = -1;
                    byte[] buffer = new byte[8192];
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(request.destinationURI.getPath());
                    try {
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = total > 0 ? (int) (done * 100 / total) : -1;
                            if (percent != lastPercent) {
                                lastPercent = percent;
                                progress(request, total, done, percent);
                            }
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    response.close();
                }
                finish(request, 0, null);
                return;
            } catch (IOException e) {
                // Any IOException, a file write error too, is retried here and ends as
                // ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, where the library retries only timeouts;
                // with maxRetries 1, attempt 0 fails and loops, and attempt 1 fails and finishes,
                // two tries in all.
                if (attempt >= request.retryPolicy.getMaxRetries()) {
                    finish(request, ERROR_CONNECTION_TIMEOUT_AFTER_RETRIES, e.toString());
                    return;
                }
            }
        }
    }

    private void progress(final DownloadRequest request, final long total, final long done, final int percent) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.statusListener != null) {
                    request.statusListener.onProgress(request, total, done, percent);
                }
            }
        });
    }

    private void finish(final DownloadRequest request, final int errorCode, final String message) {
        active.remove(request.downloadId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (request.statusListener == null) {
                    return;
                }
                if (message == null) {
                    request.statusListener.onDownloadComplete(request);
                } else {
                    request.statusListener.onDownloadFailed(request, errorCode, message);
                }
            }
        });
    }
}
