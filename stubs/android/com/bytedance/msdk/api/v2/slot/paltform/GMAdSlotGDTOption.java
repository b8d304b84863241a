// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.slot.paltform.GMAdSlotGDTOption).
package com.bytedance.msdk.api.v2.slot.paltform;

/**
 * Drops muted flag, unlike the SDK.
 */
public class GMAdSlotGDTOption {
    public static class Builder {
        public Builder setGDTAutoPlayMuted(boolean muted) {
            return this;
        }

        public GMAdSlotGDTOption build() {
            return new GMAdSlotGDTOption();
        }
    }
}
