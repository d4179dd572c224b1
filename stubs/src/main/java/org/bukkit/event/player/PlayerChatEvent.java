// Stand-in for Bukkit's chat event: the chat line is String.format(format, name, message).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerChatEvent {
	private final Player player;
	private final String message;
	private String format = "<%1$s> %2$s";

	public PlayerChatEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	/** Nothing on the stand-in server cancels chat. */
	public boolean isCancelled() {
		// Bukkit's chat event also has setCancelled and setMessage, which are absent here.
		return false;
	}

	public String getFormat() {
		return format;
	}

	public void setFormat(String format) {
		this.format = format;
	}
}
