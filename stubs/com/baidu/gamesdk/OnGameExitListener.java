/*
 * Stand-in for the Baidu game SDK's exit listener (sign-in and billing service, not rebuilt).
 */
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
