package com.weltario.happysport.common;

/**
 * Continuation run after a step upload attempt.
 */
public interface UploadStepCallBack {
    void toNext();
}
