/*
 * Broadcasts the configured first-join message for either the issuing admin or a named player,
 * without anyone actually joining. Each call re-reads three config values, picks the German or
 * English branch from formatting.language, then checks in order the command toggle, the sender
 * type, the permission and the argument count. A player with server.admin may give no argument
 * (announces themselves) or one name. A non-player sender such as the console must give exactly
 * one name and is not permission-checked.
 */
package commands;

import de.cyveno.server.Main;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandFakefirstjoin implements CommandExecutor {

	private Main plugin;
	
	/**
	 * Both flags are overwritten at the start of every onCommand, so only their values within the
	 * current call matter.
	 */
	boolean firstjoin, enabled;
	
	public CommandFakefirstjoin(Main plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// Reading the config on each invocation means a changed loaded config applies to the next
		// command without re-creating this executor.
		firstjoin = plugin.getConfig().getBoolean("configuration.firstjoinmessages");
		enabled = plugin.getConfig().getBoolean("commands.fakefirstjoin.enabled");
		String language = plugin.getConfig().getString("formatting.language");
		
		// The language is matched case-insensitively, so "German" or "GERMAN" also select this
		// branch; any other value falls through to the language error at the end.
		if(language.equalsIgnoreCase("german")) {
			
			if(enabled) {
				if(sender instanceof Player) {
					Player p = (Player)sender;
					if(p.hasPermission("server.admin")) {
						// With no argument the sender themselves is the subject of the fake
						// message.
						if(args.length == 0) {
							
							if(firstjoin) {
								// Every %player% in the template becomes the sender's name, then
								// each & becomes §, turning codes such as &e into Minecraft
								// formatting codes; "&e%player% is new here" for Steve becomes
								// "§eSteve is new here".
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.firstjoinmessage").replaceAll("%player%", p.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakefirstjoin von dir wurde gesendet!");
							} else {
								p.sendMessage(plugin.prefix + " §cFirstjoin Nachrichten wurden in der config ausgestellt!");
							}
							
						} else if(args.length == 1) {
							
							if(firstjoin) {
								// getOfflinePlayer always returns an object for a name, online or
								// not, so any name can be announced, including one that has never
								// joined.
								OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.firstjoinmessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakefirstjoin von dem Spieler §4" + pTarget.getName() + "§c wurde gesendet!");
							} else {
								p.sendMessage(plugin.prefix + " §cFirstjoin Nachrichten wurden in der config ausgestellt!");
							}
							
						} else {
							p.sendMessage(plugin.prefix + " §c/fakefirstjoin (Spieler)");
						}
					} else {
						p.sendMessage(plugin.prefix + "§c Du hast keine Rechte auf diesen Befehl!");
					}
				} else {
					// Non-player senders skip the server.admin check and have no zero-argument
					// form, since they have no player name of their own to put in the message.
					if(args.length == 1) {
						
						if(firstjoin) {
							OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
							plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.firstjoinmessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
							sender.sendMessage(plugin.prefix + " §cFakefirstjoin von dem Spieler §4" + pTarget.getName() + "§c wurde gesendet!");
						} else {
							sender.sendMessage(plugin.prefix + " §cFirstjoin Nachrichten wurden in der config ausgestellt!");
						}
						
					} else {
						sender.sendMessage(plugin.prefix + " §c/fakefirstjoin (Spieler)");
					}
				}
			} else {
				sender.sendMessage(plugin.prefix + "§c Dieser Befehl wurde in der config ausgestellt!");
			}
			
		} else if(language.equalsIgnoreCase("english")) {
			
			if(enabled) {
				if(sender instanceof Player) {
					Player p = (Player)sender;
					if(p.hasPermission("server.admin")) {
						if(args.length == 0) {
							
							if(firstjoin) {
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.firstjoinmessage").replaceAll("%player%", p.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakefirstjoin of you was broadcastet!");
							} else {
								p.sendMessage(plugin.prefix + " §cFirstjoin message was disabled in the config!");
							}
							
						} else if(args.length == 1) {
							
							if(firstjoin) {
								OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.firstjoinmessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakefirstjoin of player §4" + pTarget.getName() + "§c was broadcastet!");
							} else {
								p.sendMessage(plugin.prefix + " §cFirstjoin message was disabled in the config!");
							}
							
						} else {
							p.sendMessage(plugin.prefix + " §c/fakefirstjoin (playername)");
						}
					} else {
						p.sendMessage(plugin.prefix + "§c You don't have permission to perform this command!");
					}
				} else {
					if(args.length == 1) {
						
						if(firstjoin) {
							OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
							plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.firstjoinmessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
							sender.sendMessage(plugin.prefix + " §cFakefirstjoin of player §4" + pTarget.getName() + "§c was broadcastet!");
						} else {
							sender.sendMessage(plugin.prefix + " §cFirstjoin message was disabled in the config!");
						}
						
					} else {
						sender.sendMessage(plugin.prefix + " §c/fakefirstjoin (playername)");
					}
				}
			} else {
				sender.sendMessage(plugin.prefix + "§c This command was disabled in the config!");
			}
			
		} else {
			// This is reached for any language value other than german or english, before the
			// enable toggle is even consulted.
			sender.sendMessage(plugin.prefix + " §cERROR! Language not found!");
		}
		
		// Returning true on every path, usage errors included, stops Bukkit from also sending the
		// command's usage text.
		return true;
	}
	
}
