// Stand-in for Bukkit's player listener: a plugin overrides what it handles.
package org.bukkit.event.player;

public class PlayerListener {
	public void onPlayerJoin(PlayerJoinEvent event) {
	}

	public void onPlayerChat(PlayerChatEvent event) {
	}
}
