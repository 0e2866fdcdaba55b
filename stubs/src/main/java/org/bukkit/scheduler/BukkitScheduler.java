// Stand-in for the Bukkit API (stubs/, see README.md): only what the plug-in calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {

	/** Cancels the tasks that the given plug-in scheduled, and no other plug-in's. */
	void cancelTasks(JavaPlugin plugin);
}
