package com.dh.platform.callback;

/** What a page shown through WebBridge asks of the screen that shows it. */
public interface WebInteraction {
    void onBack();

    void webClose();
}
