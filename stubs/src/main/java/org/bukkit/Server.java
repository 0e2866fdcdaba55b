// Stand-in for the Bukkit API (stubs/, see README.md): only what the plug-in calls.
package org.bukkit;

import java.io.File;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.help.HelpMap;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {

	void broadcastMessage(String message);

	OfflinePlayer getOfflinePlayer(String name);

	/** An online player of that name, else null. */
	Player getPlayer(String name);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	HelpMap getHelpMap();

	/** The folder that holds plugins/; JavaPlugin keeps its config.yml below it. */
	File getFolder();

	/** The command declared in the loaded plugin.yml, else null. */
	PluginCommand getPluginCommand(String name);
}
