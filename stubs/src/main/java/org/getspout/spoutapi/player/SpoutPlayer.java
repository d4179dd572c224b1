// Stand-in for Spout's player: a Bukkit player with a title above it.
package org.getspout.spoutapi.player;

import org.bukkit.World;
import org.bukkit.entity.Player;

public class SpoutPlayer extends Player {
	String title;

	public SpoutPlayer(String name, boolean op, World world) {
		super(name, op, world);
	}
}
