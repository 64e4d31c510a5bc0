package com.fenvabex.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Base of the ads: startRetry schedules onExecute after RETRY_DELAY_MS, at most MAX_RETRY_TIME
 * times until cancelRetry, and a cache check runs doCacheCheck every CACHE_CHECK_INTERVAL_MS.
 */
public abstract class AbstractRetryableAd {

    public static final long RETRY_DELAY_MS = 10000L;
    public static final int MAX_RETRY_TIME = 5;
    public static final long CACHE_CHECK_INTERVAL_MS = 60000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int retryTime = 0;
    private boolean retryTaskRunning = false;

    private final Runnable retryTask = new Runnable() {
        @Override
        public void run() {
            retryTime++;
            onExecute();
        }
    };

    private final Runnable cacheCheckTask = new Runnable() {
        @Override
        public void run() {
            doCacheCheck();
            handler.postDelayed(this, CACHE_CHECK_INTERVAL_MS);
        }
    };

    protected AbstractRetryableAd() {
        handler.postDelayed(cacheCheckTask, CACHE_CHECK_INTERVAL_MS);
    }

    protected void startRetry() {
        handler.removeCallbacks(retryTask);
        if (isReachMaxRetryTime()) {
            return;
        }
        retryTaskRunning = true;
        handler.postDelayed(retryTask, RETRY_DELAY_MS);
    }

    protected void cancelRetry() {
        handler.removeCallbacks(retryTask);
        retryTaskRunning = false;
        retryTime = 0;
    }

    /**
     * Stops the pending retry and the cache check, so that neither loads a destroyed ad.
     */
    protected void cancelTasks() {
        cancelRetry();
        handler.removeCallbacks(cacheCheckTask);
    }

    protected boolean isRetryTaskRunning() {
        return retryTaskRunning;
    }

    protected boolean isReachMaxRetryTime() {
        return retryTime >= MAX_RETRY_TIME;
    }

    public void doCacheCheck() {
    }

    /**
     * The retried load; an ad that never calls startRetry keeps this empty default.
     */
    protected void onExecute() {
    }
}
