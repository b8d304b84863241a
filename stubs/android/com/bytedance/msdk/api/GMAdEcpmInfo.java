// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.GMAdEcpmInfo): a placeholder's info; eCPM from AdStandIn.ecpm().
package com.bytedance.msdk.api;

import adstandin.AdStandIn;

public class GMAdEcpmInfo {
    private final String ritId;

    public GMAdEcpmInfo(String ritId) {
        this.ritId = ritId;
    }

    /**
     * Fixed "standin" in this stub, where the SDK names the ad network that served the ad.
     */
    public String getAdNetworkPlatformId() {
        return "standin";
    }

    public String getAdNetworkRitId() {
        return ritId;
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getPreEcpm() {
        return AdStandIn.ecpm();
    }

    public String getLevelTag() {
        return "";
    }

    public String getErrorMsg() {
        return "";
    }
}
