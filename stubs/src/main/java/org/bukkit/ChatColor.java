// Stand-in for Bukkit's chat colours: the one the plugin uses.
package org.bukkit;

/**
 * Only WHITE exists here, unlike Bukkit, which defines all the chat colours.
 */
public enum ChatColor {
	WHITE;

	@Override
	public String toString() {
		return "§f";
	}
}
