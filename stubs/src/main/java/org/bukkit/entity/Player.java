// Stand-in for the Bukkit API (stubs/, see README.md): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender, OfflinePlayer {

	boolean hasPermission(String permission);

	/** Says the text in chat, or runs it as a command when it starts with "/". */
	void chat(String message);

	boolean hasPlayedBefore();
}
