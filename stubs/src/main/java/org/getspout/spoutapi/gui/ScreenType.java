// Stand-in for Spout's screen types: the chat screen and the game itself.
package org.getspout.spoutapi.gui;

/**
 * Spout defines many more screen types.
 */
public enum ScreenType { CHAT_SCREEN, GAME_SCREEN }
