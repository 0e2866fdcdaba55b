// Stand-in for the Bukkit API (stubs/, see README.md): only what the plug-in calls.
package org.bukkit;

public interface OfflinePlayer {

	String getName();
}
