package com.dh.platform.entities;

/**
 * The game's role, parsed from the role JSON the game passes to setGameUserInfo. The channel
 * union keeps it and attaches it to each pay.
 */
public class DHPlatformGameUserInfo {
}
