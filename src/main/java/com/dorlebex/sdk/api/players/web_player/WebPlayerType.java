/*
 * Names the three kinds of web content a player can show.
 */
package com.dorlebex.sdk.api.players.web_player;

/**
 * The kind of content a WebPlayerActivity shows; it names the player in the logged events.
 */
public enum WebPlayerType {
    WEB_BROWSER,
    EXTERNAL_LINK,
    ONLINE_GAME
}
