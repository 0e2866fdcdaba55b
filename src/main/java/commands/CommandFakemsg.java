/*
 * Makes an online player send a chat message composed by the sender, as though that player had
 * typed it. After re-reading the toggle and language from config, a player sender needs
 * server.admin while a non-player sender does not. Both must give a target name plus at least one
 * word. No confirmation is sent on success, and every path returns true.
 */
package commands;

import de.cyveno.server.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandFakemsg implements CommandExecutor {

	private Main plugin;
	
	boolean enabled;
	
	public CommandFakemsg(Main plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		enabled = plugin.getConfig().getBoolean("commands.fakemsg.enabled");
		String language = plugin.getConfig().getString("formatting.language");
		
		if(language.equalsIgnoreCase("german")) {
			if(enabled) {
				if(sender instanceof Player) {
					Player p = (Player)sender;
					if(p.hasPermission("server.admin")) {
						// At least two arguments are needed: index 0 is the target name and the
						// rest form the message.
						if(args.length >= 2) {
							// getPlayer returns null when no online player matches, the only case
							// routed to the offline notice.
							Player pTarget = plugin.getServer().getPlayer(args[0]);
							if(pTarget != null) {
								String msg = "";
								// Words from index 1 onward are each followed by a space, so args
								// ["Steve","hi","all"] yields "hi all " with a trailing space.
								for(int i = 1; i < args.length; i++) {
									msg += args[i] + " ";
								}
								// The text passes through the server's normal chat handling as the
								// target, so it appears under their name.
								pTarget.chat(msg);
							} else {
								p.sendMessage(plugin.prefix + " §cDer Spieler ist offline!");
							}
						} else {
							p.sendMessage(plugin.prefix + " §c/fakemsg <Spieler> <Nachricht>");
						}
					} else {
						p.sendMessage(plugin.prefix + "§c Du hast keine Rechte auf diesen Befehl!");
					}
				} else {
					// Non-player senders reach the same logic without the server.admin check.
					if(args.length >= 2) {
						Player pTarget = plugin.getServer().getPlayer(args[0]);
						if(pTarget != null) {
							String msg = "";
							for(int i = 1; i < args.length; i++) {
								msg += args[i] + " ";
							}
							pTarget.chat(msg);
						} else {
							sender.sendMessage(plugin.prefix + " §cDer Spieler ist offline!");
						}
					} else {
						sender.sendMessage(plugin.prefix + " §c/fakemsg <Spieler> <Nachricht>");
					}
				}
			} else {
				sender.sendMessage(plugin.prefix + "§c Dieser Befehl wurde in der config ausgetellt!");
			}
		} else if(language.equalsIgnoreCase("english")) {
			if(enabled) {
				if(sender instanceof Player) {
					Player p = (Player)sender;
					if(p.hasPermission("server.admin")) {
						if(args.length >= 2) {
							Player pTarget = plugin.getServer().getPlayer(args[0]);
							if(pTarget != null) {
								String msg = "";
								for(int i = 1; i < args.length; i++) {
									msg += args[i] + " ";
								}
								pTarget.chat(msg);
							} else {
								p.sendMessage(plugin.prefix + " §cThis player is offline!");
							}
						} else {
							p.sendMessage(plugin.prefix + " §c/fakemsg <player> <message>");
						}
					} else {
						p.sendMessage(plugin.prefix + "§c You don't have permission to perform this command!");
					}
				} else {
					if(args.length >= 2) {
						Player pTarget = plugin.getServer().getPlayer(args[0]);
						if(pTarget != null) {
							String msg = "";
							for(int i = 1; i < args.length; i++) {
								msg += args[i] + " ";
							}
							pTarget.chat(msg);
						} else {
							sender.sendMessage(plugin.prefix + " §cThis player is offline!");
						}
					} else {
						sender.sendMessage(plugin.prefix + " §c/fakemsg <player> <message>");
					}
				}
			} else {
				sender.sendMessage(plugin.prefix + "§c This command was disabled in the config!");
			}
		} else {
			// Any formatting.language value other than german or english lands here.
			sender.sendMessage(plugin.prefix + " §cERROR! Language not found!");
		}
		
		return true;
	}
	
}
