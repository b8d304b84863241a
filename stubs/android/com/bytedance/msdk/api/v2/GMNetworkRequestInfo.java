// Stand-in for the GroMore mediation SDK (com.bytedance.msdk.api.v2.GMNetworkRequestInfo).
package com.bytedance.msdk.api.v2;

public abstract class GMNetworkRequestInfo {
}
