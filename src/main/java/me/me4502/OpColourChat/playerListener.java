/*
 * Handles join and chat events using the plugin's public settings. A joining player gets the op or
 * non-op message of the day. Each chat line is rebuilt as one format string: an optional world
 * tag, an optional health tag, an op or extras tag, then the coloured name and the message. For a
 * muted player, mutedText takes the message's place. With Spout present, an unmuted message is
 * also shown above the player's head for 80 ticks.
 */
package me.me4502.OpColourChat;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerListener;
import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class playerListener extends PlayerListener {

	Logger log = Logger.getLogger("Minecraft");
	OpColourChat plugin;

	public playerListener(OpColourChat opColourChat) {
		this.plugin = opColourChat;
	}
	public void onPlayerJoin(PlayerJoinEvent event){
		final Player p = event.getPlayer();
		String message = null;

		if(p.isOp()){
			message = plugin.opmotd;
			// For example, "&aHi" becomes "§aHi".
			message = message.replaceAll("(&([a-f0-9A-F]))", "§$2");
			log.info("OP joined");
		}
		else {
			message = plugin.motd;
			message = message.replaceAll("(&([a-f0-9A-F]))", "§$2");
			log.info("Non-OP joined");
		}

		p.sendMessage(message);

	}

	public void onPlayerChat(PlayerChatEvent event){
		// Chat is registered at High priority; events already cancelled are left alone.
		if(event.isCancelled()){
			return;
		}

		final Player p = event.getPlayer();
		String prefix = null;
		String msg = event.getMessage();
		ChatColor def = ChatColor.WHITE;
		String colour = null;
		if(p.isOp()){
			colour = plugin.opcol;
			if(plugin.showOp){
				prefix = "&7[" + plugin.opcol + "Op";
			}
			else{
				prefix = "&7";
			}
		}
		else{
			prefix = "&7";
			colour = plugin.nonopcol;
		}

		// Muted names are ':'-separated.
		String[] mutedNames = plugin.mutedPlayers.split("\\:");

		// Used as a flag: the break stops it at 1.
		int ismuted = 0;

		for(int i = 0; i < mutedNames.length; i++){

			if(mutedNames[i].equals(p.getDisplayName())){
				ismuted++;
				break;
			}
		}
		String[] extras = plugin.extras.split("\\:");

		// Extras entries are separated by ':' and each holds "name.tag" parts
		for(int i = 0; i < extras.length; i++){
			String entry = extras[i];
			String[] parts = entry.split("\\.");
			// Checks each adjacent pair, so the entry "Bob.VIP" gives Bob the tag VIP. For a
			// non-op the first match opens a bracket ("&7[&f&7 VIP"), and any later matches are
			// appended to it.
			for(int j = 0; j + 1 < parts.length; j++){
				if(parts[j].equals(p.getDisplayName())){
					if(!prefix.contains("[")){
						prefix = "&7[&f" + prefix + " " + parts[j+1];
					}
					else{
						prefix += " " + parts[j+1];
					}

				}
			}
		}

		// The bracket is closed only if an op tag or an extras tag opened it.
		if(prefix.contains("[")){
			prefix += "&7]&f";
		}
		String world = "";
		if(plugin.worldViewed){
			world = "&7[" + plugin.worldcol + p.getWorld().getName() +  "&7]&f";
		}
		// Health is scaled by 5, so a health of 17 gives 85.
		int health = p.getHealth() * 5;
		String healthy = "";
		if(plugin.showHealth){
			if(plugin.healthBars){

				// Filled bars number min(10, health/10 + 1): 85 gives nine bars, 5 gives one. They
				// are green from 70 up, gold from 40 to 69 and red below 40.
				if(health >= 90){
					healthy = "&7[&2||||||||||&7]&f";
				}
				else if(health >= 80 && health < 90){
					healthy = "&7[&2|||||||||&0|&7]&f";
				}
				else if(health >= 70 && health < 80){
					healthy = "&7[&2||||||||&0||&7]&f";
				}
				else if(health >= 60 && health < 70){
					healthy = "&7[&6|||||||&0|||&7]&f";
				}
				else if(health >= 50 && health < 60){
					healthy = "&7[&6||||||&0||||&7]&f";
				}
				else if(health >= 40 && health < 50){
					healthy = "&7[&6|||||&0|||||&7]&f";
				}
				else if(health >= 30 && health < 40){
					healthy = "&7[&4||||&0||||||&7]&f";
				}
				else if(health >= 20 && health < 30){
					healthy = "&7[&4|||&0|||||||&7]&f";
				}
				else if(health >= 10 && health < 20){
					healthy = "&7[&4||&0||||||||&7]&f";
				}
				else{
					healthy = "&7[&4|&0|||||||||&7]&f";
				}
			}
			else{
				// Number mode is green from 80 up and gold from 41 to 79; 40 and below is red.
				if(health >= 80){

					healthy = String.format("&7[&2%d&7]&f", health);
				}
				else if(health > 40 && health < 80){
					healthy = String.format("&7[&6%d&7]&f", health);
				}
				else{
					healthy = String.format("&7[&4%d&7]&f", health);
				}
			}

		}
		if(ismuted == 0){
			// Name and message have '%' doubled because the result becomes the event's format
			// string, which Bukkit formats again. The translation on the next line covers the
			// whole line, so '&' codes typed in the message are coloured too.
			prefix = String.format("%s%s%s&f%s%s%s: %s", world, healthy, prefix, colour, p.getDisplayName().replace("%", "%%"), def.toString(), msg.replace("%", "%%"));
			prefix = prefix.replaceAll("(&([a-f0-9A-F]))", "§$2");
			event.setFormat(prefix);
			if(plugin.Spout){
				final SpoutPlayer splayer = SpoutManager.getPlayer(p);
				final AppearanceManager man = SpoutManager.getAppearanceManager();
				
				msg = msg.replaceAll("(&([a-f0-9A-F]))", "§$2");

				man.setGlobalTitle(splayer, p.getDisplayName() + "\n" + msg);
				
				// After 80 ticks the title goes back to just the display name.
				plugin.getServer().getScheduler().scheduleSyncDelayedTask(this.plugin, new Runnable(){
					
					@Override
					public void run() {
						man.setGlobalTitle(splayer, p.getDisplayName());
					}}, 80);
			}
		}
		else{
			// The chat still goes out, but with mutedText in place of the player's words and no
			// overhead title.
			prefix = String.format("%s%s%s%s%s%s: %s", world, healthy, prefix, colour, p.getDisplayName().replace("%", "%%"), def.toString(), plugin.mutedText);
			prefix = prefix.replaceAll("(&([a-f0-9A-F]))", "§$2");
			event.setFormat(prefix);
		}
	}
}
