/*
 * On each key press while a player is on the chat screen, sets that player's overhead Spout title
 * to their display name with a "* typing *" line under it. The title stays until something else
 * sets it, such as playerListener after an unmuted chat.
 */
package me.me4502.OpColourChat;

import org.getspout.spoutapi.SpoutManager;
import org.getspout.spoutapi.event.input.InputListener;
import org.getspout.spoutapi.event.input.KeyPressedEvent;
import org.getspout.spoutapi.gui.ScreenType;
import org.getspout.spoutapi.player.AppearanceManager;
import org.getspout.spoutapi.player.SpoutPlayer;

public class inputListener extends InputListener {
	OpColourChat plugin;
	
	public inputListener(OpColourChat opColourChat) {
		this.plugin = opColourChat;
	}
	
	public void onKeyPressedEvent(KeyPressedEvent event){
		
		AppearanceManager man = SpoutManager.getAppearanceManager();
		
		if(event.getScreenType().equals(ScreenType.CHAT_SCREEN)){
			SpoutPlayer p = event.getPlayer();
			
			String title = p.getDisplayName() + "\n" + "&3* typing *&f";
				
			// "&3" becomes "§3" and "&f" becomes "§f"; only '&' followed by a hex digit is
			// translated.
			title = title.replaceAll("(&([a-f0-9A-F]))", "§$2");

			man.setGlobalTitle(p, title);
			
		}
	}

}
