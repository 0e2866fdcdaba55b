// Stand-in for a game server (stubs/, see README.md), not a real one: it loads one plug-in and
// feeds it console lines, commands and player events. Broadcasts, messages to players
// ("[to <player>] text") and to the console all go to one PrintStream.
package de.cyveno.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.help.HelpMap;
import org.bukkit.help.HelpTopic;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {

	private final File folder;
	private final PrintStream out;
	private final CommandSender console;
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final Map<String, StandInPlayer> online = new HashMap<>();
	private final Set<String> joinedBefore = new HashSet<>();
	private JavaPlugin plugin;
	private String pluginName;

	private record Handler(Listener listener, Method method) {
	}

	/** Usage: StandInServer <plug-in jar>; the server's folder is the working directory. */
	public static void main(String[] args) throws Exception {
		PrintStream out = new PrintStream(System.out, true, StandardCharsets.UTF_8);
		StandInServer server = new StandInServer(new File("."), out);
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, StandInServer.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				if (!server.console(line)) {
					return;
				}
			} catch (RuntimeException e) {
				out.println("Error: " + e);
			}
		}
	}

	public StandInServer(File folder, PrintStream out) {
		this.folder = folder;
		this.out = out;
		console = out::println;
		Bukkit.setServer(this);
	}

	/** Registers the commands of the loader's plugin.yml, creates its main class and enables it. */
	public void load(ClassLoader loader) throws ReflectiveOperationException {
		Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put(name.toString(), new PluginCommand());
		}
		pluginName = description.get("name") + " v" + description.get("version");
		out.println("Enabling " + pluginName);
		plugin = (JavaPlugin) loader.loadClass(description.get("main").toString()).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/**
	 * Runs one console line: "join <player> [permission ...]", "quit <player>",
	 * "chat <player> <text>", "stop", or a command with its arguments. False after "stop".
	 */
	public boolean console(String line) {
		line = line.trim();
		String[] words = line.split(" +");
		switch (words[0]) {
		case "" -> {
		}
		case "join" -> join(words[1], List.of(words).subList(2, words.length));
		case "quit" -> quit(words[1]);
		case "chat" -> player(words[1]).chat(line.split(" +", 3)[2]);
		case "stop" -> {
			out.println("Disabling " + pluginName);
			plugin.onDisable();
			return false;
		}
		default -> dispatch(console, line);
		}
		return true;
	}

	private void join(String name, List<String> permissions) {
		StandInPlayer player = new StandInPlayer(name, permissions, !joinedBefore.add(name.toLowerCase()));
		online.put(name.toLowerCase(), player);
		PlayerJoinEvent event = new PlayerJoinEvent(player, "§e" + name + " joined the game");
		fire(event);
		broadcastUnlessEmpty(event.getJoinMessage());
	}

	private void quit(String name) {
		PlayerQuitEvent event = new PlayerQuitEvent(player(name), "§e" + name + " left the game");
		fire(event);
		broadcastUnlessEmpty(event.getQuitMessage());
		online.remove(name.toLowerCase());
	}

	private StandInPlayer player(String name) {
		StandInPlayer player = online.get(name.toLowerCase());
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online");
		}
		return player;
	}

	private void broadcastUnlessEmpty(String message) {
		if (message != null && !message.isEmpty()) {
			broadcastMessage(message);
		}
	}

	private void dispatch(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}

	/**
	 * Handlers run in registration order with no priorities, and an exception from one stops the
	 * rest and reaches the caller; Bukkit orders handlers by priority and logs a failing handler's
	 * exception instead.
	 */
	private void fire(Object event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					throw new IllegalStateException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	@Override
	public void broadcastMessage(String message) {
		out.println(message);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(String name) {
		Player player = getPlayer(name);
		return player != null ? player : () -> name;
	}

	@Override
	public Player getPlayer(String name) {
		// Only a whole name matches here, ignoring case; Bukkit's getPlayer also accepts the start
		// of an online player's name.
		return online.get(name.toLowerCase());
	}

	@Override
	public PluginManager getPluginManager() {
		return (listener, plugin) -> {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
					handlers.add(new Handler(listener, method));
				}
			}
		};
	}

	@Override
	public BukkitScheduler getScheduler() {
		// The stand-in runs no tasks, so there are none to cancel.
		return plugin -> {
		};
	}

	@Override
	public HelpMap getHelpMap() {
		return name -> name.startsWith("/") && commands.containsKey(name.substring(1).toLowerCase()) ? new HelpTopic() : null;
	}

	@Override
	public File getFolder() {
		return folder;
	}

	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	private class StandInPlayer implements Player {

		private final String name;
		private final List<String> permissions;
		private final boolean playedBefore;

		StandInPlayer(String name, List<String> permissions, boolean playedBefore) {
			this.name = name;
			this.permissions = permissions;
			this.playedBefore = playedBefore;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public boolean hasPermission(String permission) {
			// Only the permissions named on the join line count, while Bukkit also grants default
			// permissions and gives operators more.
			return permissions.contains(permission);
		}

		@Override
		public void sendMessage(String message) {
			out.println("[to " + name + "] " + message);
		}

		@Override
		public boolean hasPlayedBefore() {
			return playedBefore;
		}

		@Override
		public void chat(String message) {
			if (message.startsWith("/")) {
				PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(this, message);
				fire(event);
				if (!event.isCancelled()) {
					dispatch(this, message.substring(1));
				}
			} else {
				AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(this, message);
				fire(event);
				broadcastMessage("<" + name + "> " + event.getMessage());
			}
		}
	}
}
