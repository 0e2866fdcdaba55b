/*
 * Rewrites every chat message: it optionally censors configured words and always prepends the
 * configured colour. With colour codes enabled and the server.chatcolor permission, & in the
 * player's own text becomes §. Otherwise the text is left as typed. The three branches differ only
 * in that conversion step.
 */
package events;

import de.cyveno.server.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class OnChatListener implements Listener {


	private Main plugin;
	boolean colorcode;
	boolean blacklist;


    public OnChatListener(Main plugin) {
    this.plugin = plugin;
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }

    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
    	// Both flags are read from config on each message, so edits apply once the config is
    	// reloaded.
    	colorcode = plugin.getConfig().getBoolean("configuration.colorcodes");
    	blacklist = plugin.getConfig().getBoolean("configuration.blacklist");
    	if(colorcode == true) {
    		if(e.getPlayer().hasPermission("server.chatcolor")) {
    			// Conversion happens before censoring, so blacklisted words are matched against
    			// text that already contains § codes.
    			String msg = e.getMessage().replaceAll("&", "§");
    			if(blacklist == true) {
	    			// Each entry in configuration.words is used as a case-insensitive regular
	    			// expression, and every match is replaced by configuration.correct. For
	    			// example, words [bad] with correct "***" turns "BAD day" into "*** day".
	    			// Characters with regex meaning in an entry act as pattern syntax.
	    			for(int i = 0; i < plugin.getConfig().getStringList("configuration.words").size(); i++ ) {
	    				msg = msg.replaceAll("(?i)" + plugin.getConfig().getStringList("configuration.words").get(i), plugin.getConfig().getString("configuration.correct").replaceAll("&", "§"));
	    			}
    			}
	    		// The colour goes in front of the whole message, so it applies until a code inside
	    		// the text overrides it.
	    		e.setMessage((plugin.getConfig().getString("configuration.color").replaceAll("&", "§")) + msg);
    		}else {
    			String msg = e.getMessage();
    			if(blacklist == true) {
	    			for(int i = 0; i < plugin.getConfig().getStringList("configuration.words").size(); i++ ) {
	    				msg = msg.replaceAll("(?i)" + plugin.getConfig().getStringList("configuration.words").get(i), plugin.getConfig().getString("configuration.correct").replaceAll("&", "§"));
	    			}
    			}
	    		e.setMessage((plugin.getConfig().getString("configuration.color").replaceAll("&", "§")) + msg);
    		}
    	}else {
    		String msg = e.getMessage();
	    			if(blacklist == true) {
		    			for(int i = 0; i < plugin.getConfig().getStringList("configuration.words").size(); i++ ) {
		    				msg = msg.replaceAll("(?i)" + plugin.getConfig().getStringList("configuration.words").get(i), plugin.getConfig().getString("configuration.correct").replaceAll("&", "§"));
		    			}
	    			}
    		e.setMessage((plugin.getConfig().getString("configuration.color").replaceAll("&", "§")) + msg);
    	}
    


  }
}
