/*
 * Receives the four-digit PIN once KeyBoardPIN has filled all four dots.
 */
package com.welrovan.ios.core.customview;

public interface KeyBoardPINListener {
    void onDone(String pin);
}
