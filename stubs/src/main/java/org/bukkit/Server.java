// Stand-in for the Bukkit server: loads the plugin named by plugin.yml and drives it from a console.
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.getspout.spoutapi.event.input.KeyPressedEvent;
import org.getspout.spoutapi.gui.ScreenType;
import org.getspout.spoutapi.player.SpoutPlayer;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private static final Logger log = Logger.getLogger("Minecraft");

	static {
		// The console shows each log line plainly on standard output.
		log.setUseParentHandlers(false);
		log.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println(record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	private final PluginManager pluginManager;
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final World world = new World("world");
	private final CommandSender console = new CommandSender(true);
	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Map<String, String>> commands;
	private final JavaPlugin plugin;

	/** Starts the plugin of plugin.yml with its data folder plugins/<name>/ under the working folder. */
	public Server(File workingFolder, boolean spout) throws ReflectiveOperationException {
		pluginManager = new PluginManager(spout);
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		commands = (Map<String, Map<String, String>>) description.get("commands");
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.initialize(this, new File(workingFolder, "plugins/" + description.get("name")));
		pluginManager.enablePlugin(plugin);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Names match exactly here, unlike Bukkit's getPlayer, which also accepts the start of a name.
	 */
	public Player getPlayer(String name) {
		return players.get(name);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	/** Runs one console line, as listed in the README. */
	public void console(String line) {
		String[] words = line.split(" ", 3);
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
			case "join" -> {
				player = new SpoutPlayer(words[1], words.length > 2 && words[2].equals("op"), world);
				players.put(words[1], player);
				pluginManager.callEvent(Event.Type.PLAYER_JOIN, new PlayerJoinEvent(player));
			}
			case "chat" -> {
				if (words[2].startsWith("/")) {
					command(player, words[2].substring(1));
				} else {
					PlayerChatEvent event = new PlayerChatEvent(player, words[2]);
					pluginManager.callEvent(Event.Type.PLAYER_CHAT, event);
					// The line is only logged here, unlike Bukkit, which also sends it to the
					// players who receive the chat.
					log.info(String.format(event.getFormat(), player.getDisplayName(), words[2]));
				}
			}
			case "health" -> player.setHealth(Integer.parseInt(words[2]));
			case "key" -> {
				if (pluginManager.isPluginEnabled("Spout")) {
					KeyPressedEvent event = new KeyPressedEvent((SpoutPlayer) player, ScreenType.valueOf(words[2]));
					pluginManager.callEvent(Event.Type.CUSTOM_EVENT, event);
				}
			}
			// "stop" only disables the plugin here, unlike Bukkit, which shuts the whole server
			// down.
			case "stop" -> pluginManager.disablePlugin(plugin);
			default -> command(console, line);
		}
	}

	private void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		Map<String, String> command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command");
		} else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.get("usage").replace("<command>", words[0]));
		}
	}

	/** Reads console lines until "stop" or the end of input; the argument "nospout" starts without Spout. */
	public static void main(String[] args) throws Exception {
		ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
		boolean spout = !Arrays.asList(args).contains("nospout");
		Server server = thread.submit(() -> new Server(new File("."), spout)).get();
		thread.scheduleAtFixedRate(() -> server.scheduler.tick(1), 50, 50, TimeUnit.MILLISECONDS);
		Scanner in = new Scanner(System.in);
		for (String line = ""; !line.equals("stop");) {
			line = in.hasNextLine() ? in.nextLine() : "stop";
			String next = line;
			try {
				thread.submit(() -> server.console(next)).get();
			} catch (ExecutionException e) {
				e.getCause().printStackTrace();
			}
		}
		thread.shutdownNow();
	}
}
