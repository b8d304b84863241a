// Stand-in for the Pangle/CSJ open ad SDK (com.bytedance.sdk.openadsdk.CSJAdError): the error a failed splash load reports.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
}
