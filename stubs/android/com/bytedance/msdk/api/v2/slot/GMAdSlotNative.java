// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.slot.GMAdSlotNative).
package com.bytedance.msdk.api.v2.slot;

/**
 * Drops style, size and count, unlike the SDK.
 */
public class GMAdSlotNative {
    public static class Builder {
        public Builder setAdStyleType(int styleType) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setAdCount(int count) {
            return this;
        }

        public GMAdSlotNative build() {
            return new GMAdSlotNative();
        }
    }
}
