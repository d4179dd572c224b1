// Stand-in for Bukkit's plugin base class: the server hands it itself and its data folder.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.util.config.Configuration;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Configuration configuration;

	public void initialize(Server server, File dataFolder) {
		this.server = server;
		this.dataFolder = dataFolder;
		// The file is not read here, unlike Bukkit, whose initialize also calls load on the new
		// configuration.
		configuration = new Configuration(new File(dataFolder, "config.yml"));
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Configuration getConfiguration() {
		return configuration;
	}

	public abstract void onEnable();

	public abstract void onDisable();

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
