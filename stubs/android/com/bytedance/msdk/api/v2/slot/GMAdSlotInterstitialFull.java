// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull).
package com.bytedance.msdk.api.v2.slot;

/**
 * Drops orientation, unlike the SDK's builder.
 */
public class GMAdSlotInterstitialFull {
    public static class Builder {
        public Builder setOrientation(int orientation) {
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull();
        }
    }
}
