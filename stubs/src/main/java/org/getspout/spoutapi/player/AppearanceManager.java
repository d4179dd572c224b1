// Stand-in for Spout's appearance manager: keeps the title above each player and prints it when set.
package org.getspout.spoutapi.player;

public class AppearanceManager {
	/**
	 * The title is only printed here, not shown to players as Spout does.
	 */
	public void setGlobalTitle(SpoutPlayer player, String title) {
		player.title = title;
		System.out.println("[title " + player.getDisplayName() + "] " + title);
	}
}
