package com.weltario.happysport.utils;

/**
 * Caller's callback for an ad flow; onClose means the ad is over (closed, or none shown) and the
 * caller's flow goes on.
 */
public interface ADCallBack {
    void onClick();

    void onClose();
}
