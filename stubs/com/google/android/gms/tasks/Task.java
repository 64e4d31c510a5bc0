// Stand-in for Google Play services Tasks (not served here): a task that has already finished.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Always already finished, with a result or an exception; the real Task can be pending and has
 * more methods, such as getResult.
 */
public final class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public Task<TResult> addOnSuccessListener(Activity activity,
            OnSuccessListener<? super TResult> listener) {
        if (exception == null) {
            post(activity, () -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (exception != null) {
            post(activity, () -> listener.onFailure(exception));
        }
        return this;
    }

    // As in Play services, a listener bound to an activity is dropped once the activity stops.
    private static void post(Activity activity, Runnable action) {
        StopWatcher watcher = new StopWatcher();
        activity.registerActivityLifecycleCallbacks(watcher);
        new Handler(Looper.getMainLooper()).post(() -> {
            activity.unregisterActivityLifecycleCallbacks(watcher);
            if (!watcher.stopped && !activity.isFinishing() && !activity.isDestroyed()) {
                action.run();
            }
        });
    }

    private static final class StopWatcher implements Application.ActivityLifecycleCallbacks {
        boolean stopped;

        @Override
        public void onActivityStopped(Activity activity) {
            stopped = true;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivityResumed(Activity activity) {}

        @Override
        public void onActivityPaused(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}
    }
}
