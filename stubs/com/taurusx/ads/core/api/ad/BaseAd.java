// Stand-in for the TaurusX ads SDK (not served here): load, ready and show plumbing shared by the ads.
package com.taurusx.ads.core.api.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.taurusx.TaurusXHelper;
import com.taurusx.ads.core.api.listener.AdError;
import com.taurusx.ads.core.api.model.ILineItem;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

class BaseAd<L> {

    static final ILineItem LINE_ITEM = () -> "TaurusX";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String type;
    private final BiConsumer<L, ILineItem> onLoaded;
    private final BiConsumer<L, AdError> onFailed;
    private String adUnitId;
    private L listener;
    private boolean ready;
    private boolean destroyed;

    BaseAd(String type, BiConsumer<L, ILineItem> onLoaded, BiConsumer<L, AdError> onFailed) {
        this.type = type;
        this.onLoaded = onLoaded;
        this.onFailed = onFailed;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setADListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        System.out.println("[taurusx] load " + type + " " + adUnitId);
        post(() -> {
            // Ready whenever an ad unit id is set, with nothing fetched; the real SDK requests an
            // ad and can fail otherwise.
            ready = !TextUtils.isEmpty(adUnitId);
            if (listener == null) {
                return;
            }
            if (ready) {
                onLoaded.accept(listener, LINE_ITEM);
            } else {
                onFailed.accept(listener, new AdError(1, "no ad unit id"));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        handler.removeCallbacksAndMessages(null);
    }

    void showAd(String sceneId, Consumer<L> events) {
        System.out.println("[taurusx] show " + type + " " + adUnitId + (sceneId == null ? "" : " " + sceneId));
        if (ready) {
            ready = false;
            impression(events);
        }
    }

    // Reports the impression, then hands the shown events to the listener.
    void impression(Consumer<L> events) {
        post(() -> {
            TaurusXHelper.onAdImpression(LINE_ITEM.getName(), adUnitId, type);
            if (listener != null) {
                events.accept(listener);
            }
        });
    }

    void post(Runnable task) {
        if (!destroyed) {
            handler.post(task);
        }
    }
}
