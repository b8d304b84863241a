// Stand-in for the Pangle/CSJ open ad SDK (mediation.manager.MediationAdEcpmInfo): the shown placeholder's info; eCPM from AdStandIn.ecpm().
package com.bytedance.sdk.openadsdk.mediation.manager;

import adstandin.AdStandIn;

/**
 * Reports a fixed name and empty fields where the SDK describes the serving network; eCPM comes
 * from AdStandIn.
 */
public class MediationAdEcpmInfo {
    private final String slotId;

    MediationAdEcpmInfo(String slotId) {
        this.slotId = slotId;
    }

    public String getSdkName() {
        return "standin";
    }

    public String getCustomSdkName() {
        return "";
    }

    public String getSlotId() {
        return slotId;
    }

    public String getEcpm() {
        return AdStandIn.ecpm();
    }

    public int getReqBiddingType() {
        return 0;
    }

    public String getErrorMsg() {
        return "";
    }

    public String getRequestId() {
        return "";
    }

    public String getRitType() {
        return "";
    }

    public String getAbTestId() {
        return "";
    }

    public String getScenarioId() {
        return "";
    }

    public String getSegmentId() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public String getCustomData() {
        return "";
    }
}
