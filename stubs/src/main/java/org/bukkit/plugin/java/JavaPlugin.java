// Stand-in for the Bukkit API (stubs/, see README.md): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

/**
 * Knows its plugin.yml and its server from the start, so a subclass may read its config while it
 * is being built. The config is plugins/<name>/config.yml below the server's folder, with the
 * plug-in's own config.yml as defaults.
 */
public abstract class JavaPlugin {

	private final Server server = Bukkit.getServer();
	private final File configFile;
	private FileConfiguration config;

	protected JavaPlugin() {
		Map<?, ?> description = read(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		configFile = new File(server.getFolder(), "plugins/" + description.get("name") + "/config.yml");
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return server.getPluginCommand(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		try {
			Map<?, ?> values = configFile.exists() ? read(new FileInputStream(configFile)) : null;
			config = new FileConfiguration(values, read(defaultConfig()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		if (configFile.exists()) {
			return;
		}
		configFile.getParentFile().mkdirs();
		try (InputStream in = defaultConfig()) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InputStream defaultConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}

	private static Map<?, ?> read(InputStream in) {
		try (in) {
			return new Yaml().load(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
