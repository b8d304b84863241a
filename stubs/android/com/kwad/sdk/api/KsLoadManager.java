// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.KsLoadManager): each load answers its listener with one placeholder ad or no fill.
package com.kwad.sdk.api;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

/**
 * Hands each load to AdStandIn with a one-ad reply or no-fill 40003; scenes give only posId.
 */
public class KsLoadManager {
    private static final int NO_FILL = 40003;

    KsLoadManager() {
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdStandIn.answer("KS interstitial " + scene.posId, () -> {
            // onRequestResult(1) comes before the ad list, matching the one ad supplied.
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
        }, () -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        AdStandIn.answer("KS fullscreen " + scene.posId, () -> {
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd());
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        }, () -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadFeedAd(KsScene scene, FeedAdListener listener) {
        loadFeed("KS feed " + scene.posId, listener);
    }

    /**
     * Config feeds take the feed path; only the request label differs.
     */
    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        loadFeed("KS configFeed " + scene.posId, listener);
    }

    private void loadFeed(String request, FeedAdListener listener) {
        AdStandIn.answer(request, () -> listener.onFeedAdLoad(Collections.singletonList(new KsFeedAd())),
                () -> listener.onError(NO_FILL, "no fill"));
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdStandIn.answer("KS splash " + scene.posId, () -> {
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd());
        }, () -> listener.onError(NO_FILL, "no fill"));
    }
}
