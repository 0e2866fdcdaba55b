/*
 * Plugin entry point. On enable it registers three chat and join listeners and binds five commands
 * to their executors, handing each one this instance so they can read the config and the shared
 * prefix. It then writes the default config if none exists. On disable it cancels any tasks this
 * plugin scheduled.
 */
package de.cyveno.server;

import commands.CommandFakefirstjoin;
import commands.CommandFakejoin;
import commands.CommandFakemsg;
import commands.CommandFakequit;
import commands.CommandServer;

import events.JoinLeaveListener;
import events.OnChatListener;
import events.UnknownCommand;

import java.util.ArrayList;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {


	/**
	 * Any & in the configured prefix becomes §, the client's formatting-code marker, so config
	 * authors can write colours with &; other classes read this field directly.
	 */
	public String prefix = getConfig().getString("formatting.prefix").replaceAll("&", "§");
	public String header = "§7---------------§2[§aServer§2]§7---------------";

	public ArrayList<String> blacklist = new ArrayList<String>();

    @Override
    public void onEnable() {

       registerEvents();
       registerCommands();
       // Copies the bundled config.yml to the data folder only when no file exists there, so
       // edited settings survive restarts.
       saveDefaultConfig();
  }

    @Override
    public void onDisable() {
    	getServer().getScheduler().cancelTasks(this);
    }

    public void registerCommands() {

        getCommand("fakejoin").setExecutor(new CommandFakejoin(this));

        getCommand("fakequit").setExecutor(new CommandFakequit(this));

        getCommand("fakefirstjoin").setExecutor(new CommandFakefirstjoin(this));

        getCommand("server").setExecutor(new CommandServer(this));
        
        getCommand("fakemsg").setExecutor(new CommandFakemsg(this));


  }


    // Each listener registers itself with the plugin manager in its constructor
    public void registerEvents() {
    new JoinLeaveListener(this);
    new UnknownCommand(this);
    new OnChatListener(this);
  }

}
