// Stand-in for Spout's entry point: its appearance manager, and the Spout view of a player.
package org.getspout.spoutapi;

import org.bukkit.entity.Player;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class SpoutManager {
	private static final AppearanceManager appearanceManager = new AppearanceManager();

	public static AppearanceManager getAppearanceManager() {
		return appearanceManager;
	}

	/** Every player of the stand-in server is a SpoutPlayer. */
	public static SpoutPlayer getPlayer(Player player) {
		return (SpoutPlayer) player;
	}
}
