package com.weltario.happysport.utils;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;

public class SUtils {
    /**
     * Final local veto on ads: no ads while the app's traffic goes through a proxy, as ad
     * requests and conversion reports seen through a proxy count as fraud.
     */
    public static boolean isCanAd() {
        ProxySelector selector = ProxySelector.getDefault();
        if (selector == null) {
            return true;
        }
        List<Proxy> proxies = selector.select(URI.create("https://ads.example/"));
        for (Proxy proxy : proxies) {
            if (proxy.type() != Proxy.Type.DIRECT) {
                return false;
            }
        }
        return true;
    }
}
