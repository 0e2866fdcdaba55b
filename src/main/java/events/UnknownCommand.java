/*
 * Catches typed commands and, when the first word has no help topic, sends the configured
 * unknown-command text after the plugin prefix and cancels the command.
 */
package events;

import de.cyveno.server.Main;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.help.HelpTopic;

public class UnknownCommand implements Listener {


	private Main plugin;

    public UnknownCommand(Main plugin) {
    this.plugin = plugin;
    plugin.getServer().getPluginManager().registerEvents(this, plugin);
  }

    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent e) {
    	// Commands another listener already cancelled are left alone.
    	if (!e.isCancelled()) {
    	    // Only the first token is looked up, slash included. For example, "/spawn home" gives
    	    // "/spawn".
    	    String message = e.getMessage().split(" ")[0];
    	    HelpTopic topic = Bukkit.getServer().getHelpMap().getHelpTopic(message);
    	    if (topic == null) {
    	        e.getPlayer().sendMessage(plugin.prefix + " " + (plugin.getConfig().getString("configuration.unknown command").replaceAll("&", "§")));
    	        e.setCancelled(true);
    	    }
    	}


  }
}
