/*
 * Broadcasts the configured ordinary join message as if the sender or a named player had just
 * joined. It reads configuration.joinmessages and commands.fakejoin.enabled on each call, then
 * branches on formatting.language into a German or English copy of the same logic. Player senders
 * need server.admin and may pass no argument (themselves) or one name. Other senders must pass
 * exactly one name.
 */
package commands;

import de.cyveno.server.Main;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandFakejoin implements CommandExecutor {

	private Main plugin;
	
	/**
	 * Refreshed at the start of each call; join gates only the broadcast, while enabled gates the
	 * whole command.
	 */
	boolean join, enabled;
	
	public CommandFakejoin(Main plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		join = plugin.getConfig().getBoolean("configuration.joinmessages");
		enabled = plugin.getConfig().getBoolean("commands.fakejoin.enabled");
		String language = plugin.getConfig().getString("formatting.language");
		
		// Only "german" and "english" are recognised, ignoring case; the two branches differ only
		// in the text sent back.
		if(language.equalsIgnoreCase("german")) {
			
			if(enabled) {
				if(sender instanceof Player) {
					Player p = (Player)sender;
					if(p.hasPermission("server.admin")) {
						// More than one argument is rejected with the usage line rather than using
						// just the first name.
						if(args.length == 0) {
							
							if(join) {
								// The %player% placeholder takes the sender's own name, and & is
								// then rewritten to § so colour codes written in the config render
								// in chat.
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.joinmessage").replaceAll("%player%", p.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakejoin von dir wurde gesendet!");
							} else {
								p.sendMessage(plugin.prefix + " §cJoin Nachrichten wurden in der config ausgestellt!");
							}
							
						} else if(args.length == 1) {
							
							if(join) {
								// The name is looked up as an offline player, so the target does
								// not need to be online for the broadcast.
								OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.joinmessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakejoin von dem Spieler §4" + pTarget.getName() + "§c wurde gesendet!");
							} else {
								p.sendMessage(plugin.prefix + " §cJoin Nachrichten wurden in der config ausgestellt!");
							}
							
						} else {
							p.sendMessage(plugin.prefix + " §c/fakejoin (Spieler)");
						}
					} else {
						p.sendMessage(plugin.prefix + "§c Du hast keine Rechte auf diesen Befehl!");
					}
				} else {
					// A console or other non-player sender has no permission check here and must
					// name exactly one player.
					if(args.length == 1) {
						
						if(join) {
							OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
							plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.joinmessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
							sender.sendMessage(plugin.prefix + " §cFakejoin von dem Spieler §4" + pTarget.getName() + "§c wurde gesendet!");
						} else {
							sender.sendMessage(plugin.prefix + " §cJoin Nachrichten wurden in der config ausgestellt!");
						}
						
					} else {
						sender.sendMessage(plugin.prefix + " §c/fakejoin (Spieler)");
					}
				}
			} else {
				// When the command is disabled, every sender gets this notice regardless of
				// arguments or permission.
				sender.sendMessage(plugin.prefix + "§c Dieser Befehl wurde in der config ausgestellt!");
			}
			
		} else if(language.equalsIgnoreCase("english")) {
			
			if(enabled) {
				if(sender instanceof Player) {
					Player p = (Player)sender;
					if(p.hasPermission("server.admin")) {
						if(args.length == 0) {
							
							if(join) {
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.joinmessage").replaceAll("%player%", p.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakejoin of you was broadcastet!");
							} else {
								p.sendMessage(plugin.prefix + " §cJoin message was disabled in the config!");
							}
							
						} else if(args.length == 1) {
							
							if(join) {
								OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
								plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.joinmessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
								p.sendMessage(plugin.prefix + " §cFakejoin of player §4" + pTarget.getName() + "§c was broadcastet!");
							} else {
								p.sendMessage(plugin.prefix + " §cJoin message was disabled in the config!");
							}
							
						} else {
							p.sendMessage(plugin.prefix + " §c/fakejoin (playername)");
						}
					} else {
						p.sendMessage(plugin.prefix + "§c You don't have permission to perform this command!");
					}
				} else {
					if(args.length == 1) {
						
						if(join) {
							OfflinePlayer pTarget = plugin.getServer().getOfflinePlayer(args[0]);
							plugin.getServer().broadcastMessage(plugin.getConfig().getString("configuration.joinmessage").replaceAll("%player%", pTarget.getName()).replaceAll("&", "§"));
							sender.sendMessage(plugin.prefix + " §cFakejoin of player §4" + pTarget.getName() + "§c was broadcastet!");
						} else {
							sender.sendMessage(plugin.prefix + " §cJoin message was disabled in the config!");
						}
						
					} else {
						sender.sendMessage(plugin.prefix + " §c/fakejoin (playername)");
					}
				}
			} else {
				sender.sendMessage(plugin.prefix + "§c This command was disabled in the config!");
			}
			
		} else {
			sender.sendMessage(plugin.prefix + " §cERROR! Language not found!");
		}
		
		// Always true, so Bukkit never adds its own usage message.
		return true;
	}
	
}
