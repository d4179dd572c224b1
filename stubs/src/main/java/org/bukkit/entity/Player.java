// Stand-in for a Bukkit player: name, op, health (0-20) and world; what it is sent prints as [to <name>].
package org.bukkit.entity;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final String name;
	private final World world;
	private int health = 20;

	public Player(String name, boolean op, World world) {
		super(op);
		this.name = name;
		this.world = world;
	}

	/**
	 * This is always the name here, unlike Bukkit, where setDisplayName can change it.
	 */
	public String getDisplayName() {
		return name;
	}

	public int getHealth() {
		return health;
	}

	public void setHealth(int health) {
		this.health = health;
	}

	public World getWorld() {
		return world;
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[to " + name + "] " + message);
	}
}
