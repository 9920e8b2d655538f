/*
 * Stand-in for the Appboy SDK's answer to "show this in-app message now?".
 */
package com.appboy.ui.inappmessage;

public enum InAppMessageOperation {
    DISPLAY_NOW,
    DISPLAY_LATER,
    DISCARD
}
