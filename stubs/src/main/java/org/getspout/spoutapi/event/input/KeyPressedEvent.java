// Stand-in for Spout's key press event: who pressed a key, and on which screen.
package org.getspout.spoutapi.event.input;

import org.getspout.spoutapi.gui.ScreenType;
import org.getspout.spoutapi.player.SpoutPlayer;

/**
 * Spout's event also gives the key that was pressed.
 */
public class KeyPressedEvent {
	private final SpoutPlayer player;
	private final ScreenType screenType;

	public KeyPressedEvent(SpoutPlayer player, ScreenType screenType) {
		this.player = player;
		this.screenType = screenType;
	}

	public SpoutPlayer getPlayer() {
		return player;
	}

	public ScreenType getScreenType() {
		return screenType;
	}
}
