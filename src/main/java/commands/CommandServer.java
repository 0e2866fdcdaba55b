/*
 * Handles the server admin command. With no argument or with "help" it lists the plugin's
 * commands, and with "reload" it reloads the plugin config. Replies are in German or English
 * according to formatting.language, which is read from the config on each call. Because of that, a
 * reload that changes the language takes effect on the next command. Players need the server.admin
 * permission, while non-player senders such as the console reach every branch without that check.
 * The help text is the plugin header followed by one line per command, written out again in every
 * language and sender branch.
 */
package commands;

import de.cyveno.server.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandServer implements CommandExecutor {
	
	/**
	 * Supplies the config, the header shown above the help list and the prefix put before status
	 * replies.
	 */
	private Main plugin;
	
	public CommandServer(Main plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
		// The language is read per call, not cached, so it always matches the config currently
		// loaded.
		String language = plugin.getConfig().getString("formatting.language");
		
		// Matching ignores case, so "German" selects this branch while any other spelling falls
		// through to the error at the end.
		if (language.equalsIgnoreCase("german")) {
		
			if (sender instanceof Player) {
				Player p = (Player) sender;
				if (p.hasPermission("server.admin")) {
					// A bare command prints the same list as the "help" subcommand, so typing just
					// the command name works as help.
					if (args.length == 0) {
						p.sendMessage(plugin.header);
						p.sendMessage("§a/server help§c: §fÜbersicht über alle Befehle");
						p.sendMessage("§a/server reload§c: §fLädt das Plugin neu");
						p.sendMessage("§a/fakejoin (Spieler)§c: §fSendet eine Fake Join Nachricht");
						p.sendMessage("§a/fakefirstjoin (Spieler)§c: §fSendet eine Fake Firstjoin Nachricht");
						p.sendMessage("§a/fakequit (Spieler)§c: §fSendet eine Fake Quit Nachricht");
						p.sendMessage("§a/fakemsg <Spieler> <Nachricht>§c: §fSendet eine Fake Nachricht");
					} else if (args.length == 1) {
						// Subcommand names are matched ignoring case, so "HELP" and "Reload" are
						// accepted.
						if (args[0].equalsIgnoreCase("help")) {
							p.sendMessage(plugin.header);
							p.sendMessage("§a/server help§c: §fÜbersicht über alle Befehle");
							p.sendMessage("§a/server reload§c: §fLädt das Plugin neu");
							p.sendMessage("§a/fakejoin (Spieler)§c: §fSendet eine Fake Join Nachricht");
							p.sendMessage("§a/fakefirstjoin (Spieler)§c: §fSendet eine Fake Firstjoin Nachricht");
							p.sendMessage("§a/fakequit (Spieler)§c: §fSendet eine Fake Quit Nachricht");
							p.sendMessage("§a/fakemsg <Spieler> <Nachricht>§c: §fSendet eine Fake Nachricht");
						} else if (args[0].equalsIgnoreCase("reload")) {
							// reloadConfig throws away the cached configuration and reads the
							// config file again. The fakequit executor reads getConfig on each
							// call, so it sees the new values on its next use.
							plugin.reloadConfig();
							p.sendMessage(plugin.prefix + " §cPlugin erfolgreich neu geladen!");
						} else {
							p.sendMessage(plugin.prefix + " §cDer Befefhl exitiert nicht! /server help");
						}
					}
				} else {
					// The permission check covers the whole command, so without server.admin a
					// player can neither see the help list nor reload.
					p.sendMessage(plugin.prefix + " §cDu hast keine Rechte auf diesen Befehl!");
				}
			} else {
				// Console and other non-player senders take this branch, which has the same
				// behavior as the player branch but no permission check.
				if (args.length == 0) {
					sender.sendMessage(plugin.header);
					sender.sendMessage("§a/server help§c: §fÜbersicht über alle Befehle");
					sender.sendMessage("§a/server reload§c: §fLädt das Plugin neu");
					sender.sendMessage("§a/fakejoin (Spieler)§c: §fSendet eine Fake Join Nachricht");
					sender.sendMessage("§a/fakefirstjoin (Spieler)§c: §fSendet eine Fake Firstjoin Nachricht");
					sender.sendMessage("§a/fakequit (Spieler)§c: §fSendet eine Fake Quit Nachricht");
					sender.sendMessage("§a/fakemsg <Spieler> <Nachricht>§c: §fSendet eine Fake Nachricht");
				} else if (args.length == 1) {
					if (args[0].equalsIgnoreCase("help")) {
						sender.sendMessage(plugin.header);
						sender.sendMessage("§a/server help§c: §fÜbersicht über alle Befehle");
						sender.sendMessage("§a/server reload§c: §fLädt das Plugin neu");
						sender.sendMessage("§a/fakejoin (Spieler)§c: §fSendet eine Fake Join Nachricht");
						sender.sendMessage("§a/fakefirstjoin (Spieler)§c: §fSendet eine Fake Firstjoin Nachricht");
						sender.sendMessage("§a/fakequit (Spieler)§c: §fSendet eine Fake Quit Nachricht");
						sender.sendMessage("§a/fakemsg <Spieler> <Nachricht>§c: §fSendet eine Fake Nachricht");
					} else if (args[0].equalsIgnoreCase("reload")) {
						// The console can also trigger a reload, which lets the config be applied
						// without a player holding server.admin.
						plugin.reloadConfig();
						sender.sendMessage(plugin.prefix + " §cPlugin erfolgreich neu geladen!");
					} else {
						sender.sendMessage(plugin.prefix + " §cDer Befehl existiert nicht! /server help");
					}
				}
			}
			
		} else if (language.equalsIgnoreCase("english")) {
			
		// The English branch mirrors the German one step for step, so a change to the command list
		// or the subcommands has to be made in all four help blocks.
		if (sender instanceof Player) {
			Player p = (Player) sender;
			if (p.hasPermission("server.admin")) {
				if (args.length == 0) {
					p.sendMessage(plugin.header);
					p.sendMessage("§a/server help§c: §fOverview over the commands");
					p.sendMessage("§a/server reload§c: §fReloads the plugin");
					p.sendMessage("§a/fakejoin (player)§c: §fSends a fake join message");
					p.sendMessage("§a/fakefirstjoin (player)§c: §fSends a fake firstjoin message");
					p.sendMessage("§a/fakequit (player)§c: §fSends a fake quit message");
					p.sendMessage("§a/fakemsg <player> <message>§c: §fSends a fake message");
				} else if (args.length == 1) {
					// As in the German branch, "help" and the bare command print identical text.
					if (args[0].equalsIgnoreCase("help")) {
						p.sendMessage(plugin.header);
						p.sendMessage("§a/server help§c: §fOverview over the commands");
						p.sendMessage("§a/server reload§c: §fReloads the plugin");
						p.sendMessage("§a/fakejoin (player)§c: §fSends a fake join message");
						p.sendMessage("§a/fakefirstjoin (player)§c: §fSends a fake firstjoin message");
						p.sendMessage("§a/fakequit (player)§c: §fSends a fake quit message");
						p.sendMessage("§a/fakemsg <player> <message>§c: §fSends a fake message");
					} else if (args[0].equalsIgnoreCase("reload")) {
						plugin.reloadConfig();
						p.sendMessage(plugin.prefix + " §cSuccesfully reloaded the plugin!");
					} else {
						p.sendMessage(plugin.prefix + " §cSubcommand not found! /server help");
					}
				}
			} else {
				p.sendMessage(plugin.prefix + " §cYou don't have permissions to perform this command");
			}
		} else {
			// The non-player English path likewise runs without a permission check.
			if (args.length == 0) {
				sender.sendMessage(plugin.header);
				sender.sendMessage("§a/server help§c: §fOverview over the commands");
				sender.sendMessage("§a/server reload§c: §fReloads the plugin");
				sender.sendMessage("§a/fakejoin (player)§c: §fSends a fake join message");
				sender.sendMessage("§a/fakefirstjoin (player)§c: §fSends a fake firstjoin message");
				sender.sendMessage("§a/fakequit (player)§c: §fSends a fake quit message");
				sender.sendMessage("§a/fakemsg <player> <message>§c: §fSends a fake message");
			} else if (args.length == 1) {
				if (args[0].equalsIgnoreCase("help")) {
					sender.sendMessage(plugin.header);
					sender.sendMessage("§a/server help§c: §fOverview over the commands");
					sender.sendMessage("§a/server reload§c: §fReloads the plugin");
					sender.sendMessage("§a/fakejoin (player)§c: §fSends a fake join message");
					sender.sendMessage("§a/fakefirstjoin (player)§c: §fSends a fake firstjoin message");
					sender.sendMessage("§a/fakequit (player)§c: §fSends a fake quit message");
					sender.sendMessage("§a/fakemsg <player> <message>§c: §fSends a fake message");
				} else if (args[0].equalsIgnoreCase("reload")) {
					// This reload behaves like the others, and the confirmation is sent after
					// reloadConfig returns.
					plugin.reloadConfig();
					sender.sendMessage(plugin.prefix + "§c Succesfully reloaded the plugin!");
				} else {
					sender.sendMessage(plugin.prefix + "§c Subcommand not found! /server help");
				}
			}
			}
			
		} else {
			// Reached when formatting.language is neither "german" nor "english" in any letter
			// case, for example "deutsch".
			sender.sendMessage(plugin.prefix + " §cERROR! Language not found!");
		}
		
		// The command always reports success to Bukkit, so the usage text from the plugin's
		// command definition is never shown.
		return true;
	}
	

}
