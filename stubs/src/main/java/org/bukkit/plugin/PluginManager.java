// Stand-in for Bukkit's plugin manager: enables and disables the plugin and hands events to its listeners.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.bukkit.plugin.java.JavaPlugin;
import org.getspout.spoutapi.event.input.InputListener;
import org.getspout.spoutapi.event.input.KeyPressedEvent;

public class PluginManager {
	private record Registration(Event.Type type, Object listener, JavaPlugin plugin) {
	}

	private final boolean spout;
	private final List<Registration> registrations = new ArrayList<>();

	public PluginManager(boolean spout) {
		this.spout = spout;
	}

	/** Spout is the one other plugin the stand-in server can have. */
	public boolean isPluginEnabled(String name) {
		return spout && name.equals("Spout");
	}

	/**
	 * The priority is ignored, and listeners run in the order they were registered, unlike Bukkit,
	 * which calls them by priority with Monitor last.
	 */
	public void registerEvent(Event.Type type, Object listener, Event.Priority priority, JavaPlugin plugin) {
		registrations.add(new Registration(type, listener, plugin));
	}

	public void enablePlugin(JavaPlugin plugin) {
		plugin.onEnable();
	}

	/**
	 * The plugin's scheduled tasks stay queued here; Bukkit also cancels them on disable.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		plugin.onDisable();
		registrations.removeIf(registration -> registration.plugin() == plugin);
	}

	public void callEvent(Event.Type type, Object event) {
		for (Registration registration : registrations) {
			if (registration.type() != type) {
				continue;
			}
			if (event instanceof PlayerJoinEvent join) {
				((PlayerListener) registration.listener()).onPlayerJoin(join);
			} else if (event instanceof PlayerChatEvent chat) {
				((PlayerListener) registration.listener()).onPlayerChat(chat);
			} else {
				((InputListener) registration.listener()).onKeyPressedEvent((KeyPressedEvent) event);
			}
		}
	}
}
