// Stand-in for the GroMore mediation SDK: the load/price info the GroMore ad stand-ins share (one placeholder, no bidding, no cache).
package com.bytedance.msdk.api.v2.ad;

import android.app.Activity;

import com.bytedance.msdk.api.GMAdEcpmInfo;

import java.util.Collections;
import java.util.List;

import adstandin.AdStandIn;

public abstract class GMBaseAd {
    protected final Activity activity;
    protected final String adUnitId;

    protected GMBaseAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public List<GMAdEcpmInfo> getMultiBiddingEcpm() {
        return Collections.emptyList();
    }

    public GMAdEcpmInfo getBestEcpm() {
        return new GMAdEcpmInfo(adUnitId);
    }

    public List<GMAdEcpmInfo> getCacheList() {
        return Collections.emptyList();
    }

    public List<String> getAdLoadInfoList() {
        return Collections.emptyList();
    }

    public String getAdNetworkPlatformId() {
        return "standin";
    }

    public String getAdNetworkRitId() {
        return adUnitId;
    }

    public String getPreEcpm() {
        return AdStandIn.ecpm();
    }

    /**
     * Does nothing in this stub, unlike the SDK, whose destroy releases the loaded ad.
     */
    public void destroy() {
    }
}
