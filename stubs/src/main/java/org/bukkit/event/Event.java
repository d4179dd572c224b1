// Stand-in for Bukkit's event types and listener priorities.
package org.bukkit.event;

public class Event {
	public enum Type { PLAYER_CHAT, PLAYER_JOIN, CUSTOM_EVENT }

	/**
	 * Bukkit also has Lowest, Low, Highest and Monitor.
	 */
	public enum Priority { Normal, High }
}
