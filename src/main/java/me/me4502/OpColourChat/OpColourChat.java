/*
 * Plugin entry point that holds the chat settings both listeners read, keeps them in a YAML
 * configuration and handles the mute command. On enable it detects Spout, writes defaults when
 * config.yml is absent, loads every setting into the public fields and registers the chat, join
 * and key-press listeners. The listeners read those fields on each event. The mute command edits
 * the same fields and saves them, so a change applies to the next chat or join without a restart.
 */
package me.me4502.OpColourChat;

import java.io.File;
import java.util.Arrays;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.config.Configuration;

public class OpColourChat extends JavaPlugin {

	Logger log = Logger.getLogger("Minecraft");
	Configuration config;
	public String mutedText = " struggles to talk";
	/**
	 * Display names joined by colons; it starts empty, so the first mute stores ":Name", and
	 * splitting that gives an empty entry and "Name".
	 */
	public String mutedPlayers = "";
	public String motd = "Welcome to the server!";
	public String extras = "";
	/**
	 * Colour values use '&' plus a hex digit, which the listeners turn into section-sign codes
	 * when they build text.
	 */
	public String opcol = "&9";
	public boolean worldViewed = true;
	public boolean healthBars = true;
	public String opmotd = "Welcome to the server! You are an OP!";
	public String nonopcol = "&7";
	public boolean showHealth = true;
	public String worldcol = "&2";
	public boolean showOp = true;
	/**
	 * Set in onEnable when the Spout plugin is enabled; playerListener calls the Spout API only
	 * when this is true.
	 */
	public boolean Spout = false;


	/**
	 * Both listeners are built with the plugin itself, so they read the current field values at
	 * each event.
	 */
	private playerListener pListener = new playerListener(this);
	private inputListener iListener = new inputListener(this);
	@Override
	public void onEnable(){

		PluginManager pm = this.getServer().getPluginManager();

		if(pm.isPluginEnabled("Spout")){
			Spout = true;
		}

		config = getConfiguration();
		
		// Defaults are written only when config.yml is missing, and before loadConfig, so the load
		// then finds every key.
		if(!new File(getDataFolder(), "config.yml").exists()){
			defaultConfig();
		}

		loadConfig();

		pm.registerEvent(Event.Type.PLAYER_CHAT, pListener, Event.Priority.High, this);
		pm.registerEvent(Event.Type.PLAYER_JOIN, pListener, Event.Priority.Normal, this);
		pm.registerEvent(Event.Type.CUSTOM_EVENT, iListener, Event.Priority.Normal, this);

		log.info("[OpColourChat] plugin has been enabled.");
	}

	public void onDisable(){
		log.info("[OpColourChat] plugin has been disabled.");
	}
	/**
	 * Returning false (no arguments, a sender who is not an op, or motd without text) makes Bukkit
	 * show the command's usage text.
	 */
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){

		String commandName = cmd.getName().toLowerCase();

		if(commandName.equalsIgnoreCase("mute")){
			if(args.length <= 0){
				return false;
			}

			if(!sender.isOp()){
				return false;
			}

			// Subcommands are matched with contains, so any first argument containing "reload"
			// reloads; anything matching no branch falls through to muting.
			if(args[0].contains("reload")){
				loadConfig();
				sender.sendMessage("Reloaded Config");
			}
			else if(args[0].contains("disable")){

				PluginManager pm = this.getServer().getPluginManager();

				// Disabling and then enabling runs onEnable again, which re-reads the config and
				// registers the listeners anew.
				pm.disablePlugin(this);

				pm.enablePlugin(this);

			}
			else if(args[0].contains("motd") && args.length < 2){
				return false;
			}
			else if(args[0].contains("opmotd")){
				opmotd = args[1];
				config.setProperty("Op motd", opmotd);
				config.save();
				String message = String.format("Changed OP MOTD to: %s", opmotd);
				sender.sendMessage(message);
			}
			else if(args[0].contains("motd")){
				motd = args[1];
				config.setProperty("motd", motd);
				config.save();
				String message = String.format("Changed MOTD to: %s", motd);
				sender.sendMessage(message);
			}
			else{
				sender.sendMessage("Attempting to Mute " + args[0]);
				String player = args[0];
				Player p = this.getServer().getPlayer(player);
				if(p == null){
					sender.sendMessage("Player not found");
					return true;
				}
				String players = mutedPlayers;
				sender.sendMessage("Muted Players: " + players);
				// Example: with ":Alex" stored, muting Sam gives ":Alex:Sam", while muting Alex
				// again leaves the list unchanged.
				if(!Arrays.asList(players.split("\\:")).contains(p.getDisplayName())){
					players += ":" + p.getDisplayName();
					sender.sendMessage("Muted Player");
					sender.sendMessage("Muted Players: " + players);
				}
				else{
					sender.sendMessage("Player already muted");
				}
				// The list is saved whether or not a name was added.
				config.setProperty("mutedPlayers", players);

				config.save();
				mutedPlayers = players;
			}
		}

		return true;
	}

	private void loadConfig(){

		// Reads the file first; each getter falls back to the field's current value, so a missing
		// key keeps the setting already held.
		config.load();

		mutedText = config.getString("mutedText", mutedText);
		mutedPlayers = config.getString("mutedPlayers", mutedPlayers);
		motd = config.getString("motd", motd);

		extras = config.getString("Extras", extras);
		opcol = config.getString("Op Colour", opcol);

		worldViewed = config.getBoolean("Show World?", worldViewed);
		healthBars = config.getBoolean("Show Health Bars instead of number?", healthBars);
		opmotd = config.getString("Op motd", opmotd);
		nonopcol = config.getString("Non Op Colour", nonopcol);
		showHealth = config.getBoolean("Show Health?", showHealth);
		worldcol = config.getString("World Colour", worldcol);
		showOp = config.getBoolean("Show Op Tag?", showOp);
	}
	private void defaultConfig(){
		config.setProperty("mutedText", mutedText);
		config.setProperty("mutedPlayers", mutedPlayers);
		config.setProperty("motd", motd);

		config.setProperty("Extras", extras);

		config.setProperty("Op Colour", opcol);
		config.setProperty("Show World?", worldViewed);
		config.setProperty("Show Health Bars instead of number?", healthBars);
		config.setProperty("Op motd", opmotd);
		config.setProperty("Non Op Colour", nonopcol);
		config.setProperty("Show Health?", showHealth);
		config.setProperty("World Colour", worldcol);
		config.setProperty("Show Op Tag?", showOp);

		config.save();
	}
}
