/*
 * Receives fingerprint outcomes: error code and message, help text, failure text, or success as
 * unLock.
 */
package com.welrovan.ios.core.util;

public interface FingerPrintHandlerListener {
    public void error(int errorCode, String errorMessage);

    public void help(String helpMessage);

    public void failed(String failedMessage);

    public void unLock();

}
