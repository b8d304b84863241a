// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api.model.SplashAdExtraData).
package com.kwad.sdk.api.model;

public class SplashAdExtraData {
    public void setDisableShakeStatus(boolean disable) {
    }
}
