/*
 * Broadcasts a made-up leave message for the sender or for a named player, with replies in German
 * or English as the config selects. Each call first reads the language, the command switch and the
 * leave-message switch from the plugin config. It then branches on language, whether the command
 * is enabled, sender type, permission and argument count, in that order. Players need server.admin
 * and may leave out the name to fake their own quit. Console and other non-player senders skip the
 * permission check but must name exactly one player.
 */
package commands;

import de.cyveno.server.Main;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandFakequit implements CommandExecutor {
	
	/**
	 * Source of the config, the server used for lookups and broadcasts, and the prefix put before
	 * every reply.
	 */
	private Main plugin;

	
	/**
	 * Overwritten at the start of every onCommand, so these hold only the values read by the
	 * latest call.
	 */
	boolean quit;
	boolean enabled;
	
	public CommandFakequit(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Reading the switches on each call means a config reload through the server command
		// applies to the next use without creating a new executor.
		quit = plugin.getConfig().getBoolean("configuration.leavemessages");
		enabled = plugin.getConfig().getBoolean("commands.fakequit.enabled");
		String language = plugin.getConfig().getString("formatting.language");
		
		// equalsIgnoreCase lets "German" or "GERMAN" select this branch too.
		if (language.equalsIgnoreCase("german")) {
		
			if (enabled) {
			
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (p.hasPermission("server.admin")) {
						if (args.length == 0) {
							if (quit) {
								// The template's %player% is replaced by the sender's name and
								// each & becomes §, the color-code character. For example
								// "&e%player% left" for a player named Alex is broadcast as
								// "§eAlex left".
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.leavemessage").replaceAll("%player%", p.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakequit von dir wurde gesendet!");
							} else {
								p.sendMessage(plugin.prefix + " §cQuit Nachrichten wurden in der config ausgestellt!");
							}
						} else if (args.length == 1) {
							if (quit) {
								// The lookup goes by name through getOfflinePlayer, so the named
								// player does not have to be online for the message to be
								// broadcast.
								OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.leavemessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakequit von dem Spieler §4" + pTarget.getName() + "§c wurde gesendet!");
							} else {
								p.sendMessage(plugin.prefix + " §cQuit Nachrichten wurden in der config ausgestellt!");
							}
						} else {
							p.sendMessage(plugin.prefix + " §c/fakequit (Spieler)");
						}
					} else {
						p.sendMessage(plugin.prefix + "§c Du hast keine Rechte auf diesen Befehl!");
					}
				} else {
					// Non-player senders have no name of their own to fake, so only the
					// one-argument form is accepted here and no permission is checked.
					if (args.length == 1) {
						if (quit) {
							OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
							plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.leavemessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
							sender.sendMessage(plugin.prefix + " §cFakequit von dem Spieler §4" + pTarget.getName() + "§c wurde gesendet!");
						} else {
							sender.sendMessage(plugin.prefix + " §cQuit Nachrichten wurden in der config ausgestellt!");
						}
					} else {
						sender.sendMessage(plugin.prefix + " §c/fakequit (Spieler)");
					}
				}
				
			} else {
				sender.sendMessage(plugin.prefix + "§c Dieser Befehl wurde in der config ausgetellt!");
			}
			
		} else if (language.equalsIgnoreCase("english")) {
			
			if (enabled) {
				
				if (sender instanceof Player) {
					Player p = (Player) sender;
					if (p.hasPermission("server.admin")) {
						if (args.length == 0) {
							if (quit) {
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.leavemessage").replaceAll("%player%", p.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakequit of you was broadcastet!");
							} else {
								p.sendMessage(plugin.prefix + " §cQuit message was disabled in the config!");
							}
						} else if (args.length == 1) {
							if (quit) {
								OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.leavemessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakequit of player §4" + pTarget.getName() + "§c was broadcastet!");
							} else {
								p.sendMessage(plugin.prefix + " §cQuit message was disabled in the config!");
							}
						} else {
							p.sendMessage(plugin.prefix + " §c/fakequit (playername)");
						}
					} else {
						p.sendMessage(plugin.prefix + "§c You don't have permission to perform this command!");
					}
				} else {
					if (args.length == 1) {
						if (quit) {
							OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
							plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.leavemessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
							sender.sendMessage(plugin.prefix + " §cFakequit of player §4" + pTarget.getName() + "§c was broadcastet!");
						} else {
							sender.sendMessage(plugin.prefix + " §cQuit message was disabled in the config!");
						}
					} else {
						sender.sendMessage(plugin.prefix + " §c/fakequit (playername)");
					}
				}
				
			} else {
				sender.sendMessage(plugin.prefix + "§c This command was disabled in the config!");
			}
			
		} else {
			sender.sendMessage(plugin.prefix + " §cERROR! Language not found!");
		}
		// Returning true on every path stops Bukkit from also printing the command's usage text,
		// since each branch already sends its own reply.
		return true;
	}
	

}
