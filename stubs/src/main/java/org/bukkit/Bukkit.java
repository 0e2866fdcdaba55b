// Stand-in for the Bukkit API (stubs/, see README.md): only what the plug-in calls.
package org.bukkit;

public final class Bukkit {

	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}
}
