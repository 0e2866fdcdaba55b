// Stand-in for the Bukkit API (stubs/, see README.md): only what the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {

	/** Calls each @EventHandler method of the listener for every fired event of its parameter type. */
	void registerEvents(Listener listener, JavaPlugin plugin);
}
