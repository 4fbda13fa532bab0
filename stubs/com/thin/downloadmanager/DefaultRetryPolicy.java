// Stand-in for ThinDownloadManager (not served): 5 s timeout, one retry, as in the library.
package com.thin.downloadmanager;

public class DefaultRetryPolicy implements RetryPolicy {
    @Override
    public int getCurrentTimeout() {
        return 5000;
    }

    @Override
    public int getMaxRetries() {
        return 1;
    }
}
