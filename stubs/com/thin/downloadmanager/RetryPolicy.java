// Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager 1.4.0, not served): retry policy.
package com.thin.downloadmanager;

/**
 * Lacks the retry() and getBackOffMultiplier() of the library's RetryPolicy.
 */
public interface RetryPolicy {
    int getCurrentTimeout();

    int getMaxRetries();
}
