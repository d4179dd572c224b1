// Stand-in for Bukkit's scheduler: delayed tasks run on the server's thread as ticks pass, 20 a second.
package org.bukkit.scheduler;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long now;

	/**
	 * A Runnable scheduled twice runs once, at its last due tick, and no task id is returned,
	 * unlike Bukkit.
	 */
	public void scheduleSyncDelayedTask(JavaPlugin plugin, Runnable task, long delay) {
		tasks.put(task, now + delay);
	}

	public void tick(int ticks) {
		for (; ticks > 0; ticks--) {
			now++;
			new LinkedHashMap<>(tasks).forEach((task, due) -> {
				if (due <= now) {
					tasks.remove(task);
					task.run();
				}
			});
		}
	}
}
