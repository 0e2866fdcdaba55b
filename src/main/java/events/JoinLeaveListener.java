/*
 * Replaces the server's join and quit broadcasts with templates from the config. Returning players
 * get joinmessage, first-time players get firstjoinmessage and leaving players get leavemessage,
 * each gated by its own boolean flag. When a flag is off, the broadcast is set to an empty string.
 * Flags are reread on every event, so the boolean fields only hold the last value read.
 */
package events;

import de.cyveno.server.Main;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class JoinLeaveListener implements Listener {


	private Main plugin;
	boolean join;
	boolean leave;
	boolean firstjoin;

    public JoinLeaveListener(Main plugin) {
    this.plugin = plugin;
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
    	// hasPlayedBefore is false on a player's very first login, which picks the first-join
    	// template.
    	if(e.getPlayer().hasPlayedBefore()) {
    		join = plugin.getConfig().getBoolean("configuration.joinmessages");
    	    if(join == true) {
    	    	// Name substitution runs before colour conversion. For example, "&a%player%
    	    	// joined" for Steve gives "§aSteve joined".
    	    	e.setJoinMessage(plugin.getConfig().getString("configuration.joinmessage").replaceAll("%player%", e.getPlayer().getName()).replaceAll("&", "§"));
    	    }else {
    	    	e.setJoinMessage("");
    	    }
    	}else {
    	    firstjoin = plugin.getConfig().getBoolean("configuration.firstjoinmessages");
        	if(firstjoin == true) {
    	    e.setJoinMessage(plugin.getConfig().getString("configuration.firstjoinmessage").replaceAll("%player%", e.getPlayer().getName()).replaceAll("&", "§"));
        	}else {
        		e.setJoinMessage("");
        	}
    	}
    	
    }
    
    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
    	leave = plugin.getConfig().getBoolean("configuration.leavemessages");
    	if(leave == true) {
    		// The same substitution applies here: %player% becomes the name, then & becomes §.
    		e.setQuitMessage(plugin.getConfig().getString("configuration.leavemessage").replaceAll("%player%", e.getPlayer().getName()).replaceAll("&", "§"));
    	}else {
    		e.setQuitMessage("");
    	}
  }

}
