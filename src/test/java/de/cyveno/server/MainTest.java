package de.cyveno.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.cyveno.standin.StandInServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Loads the plug-in through plugin.yml on the stand-in server, as the start command does, and drives it. */
class MainTest {

	/**
	 * The prefix as printed; most replies start with it followed by a space.
	 */
	static final String PREFIX = "§2[§aServer§2]";
	/**
	 * Start of a join broadcast: the player name follows directly, and a first join adds " ist zum
	 * ersten Mal hier!".
	 */
	static final String JOIN = "§8[§a+§8] §7";
	static final String LEAVE = "§8[§c-§8] §7";
	/**
	 * The loops below send each of these commands, so every one must be declared in plugin.yml and
	 * answer.
	 */
	static final String[] COMMANDS = {"fakejoin", "fakefirstjoin", "fakequit", "fakemsg", "server"};

	/**
	 * JUnit gives each test a new empty folder, so a config.yml edited by one test never reaches
	 * the next.
	 */
	@TempDir
	Path folder;
	/**
	 * The PrintStream over this buffer is built with autoflush and UTF-8, so the § characters read
	 * back intact.
	 */
	final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	StandInServer server;

	/**
	 * The constructor installs the server as Bukkit's static server, which the plug-in's
	 * constructor reads, so it has to run before load.
	 */
	@BeforeEach
	void start() throws ReflectiveOperationException {
		server = new StandInServer(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
		server.load(getClass().getClassLoader());
	}

	/** Runs console lines and gives what the server printed meanwhile. */
	String run(String... lines) {
		// Dropping earlier output, such as the "Enabling" line from start, leaves only what these
		// lines caused.
		printed.reset();
		for (String line : lines) {
			server.console(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	/** Replaces text pairs (from, to) in config.yml on disk, then runs "server reload". */
	String config(String... pairs) throws IOException {
		// The plug-in keeps its config below plugins/<name>/ in the server folder, where the name
		// comes from plugin.yml.
		Path file = folder.resolve("plugins/Server/config.yml");
		String text = Files.readString(file);
		for (int i = 0; i < pairs.length; i += 2) {
			// Fails at once, naming the text, when a from-text is absent, so a change in the
			// default config cannot make a test edit nothing.
			assertTrue(text.contains(pairs[i]), pairs[i]);
			// replace changes every occurrence, which is why the callers include section names or
			// newlines to hit a single key.
			text = text.replace(pairs[i], pairs[i + 1]);
		}
		Files.writeString(file, text);
		return run("server reload");
	}

	@Test
	void loadingEnablesThePlugin() {
		// Loading in start already wrote the default config.
		assertTrue(Files.exists(folder.resolve("plugins/Server/config.yml")));
		for (String command : COMMANDS) {
			String answer = run(command);
			// Any reply other than the server's unknown-command line counts; without arguments it
			// is a usage line or the overview.
			assertFalse(answer.isEmpty() || answer.contains("Unknown command"), command);
		}
		// stop disables the plug-in and makes console return false.
		assertFalse(server.console("stop"));
	}

	@Test
	void fakejoin() {
		// From the console the reply names the player. A server.admin player without an argument
		// fakes his own join and gets the reply privately; endsWith skips the first-join broadcast
		// of his real join.
		assertEquals(JOIN + "Alex\n" + PREFIX + " §cFakejoin von dem Spieler §4Alex§c wurde gesendet!\n", run("fakejoin Alex"));
		assertTrue(run("join Steve server.admin", "chat Steve /fakejoin")
				.endsWith(JOIN + "Steve\n[to Steve] " + PREFIX + " §cFakejoin von dir wurde gesendet!\n"));
	}

	@Test
	void fakefirstjoin() {
		assertEquals(JOIN + "Alex ist zum ersten Mal hier!\n" + PREFIX + " §cFakefirstjoin von dem Spieler §4Alex§c wurde gesendet!\n",
				run("fakefirstjoin Alex"));
	}

	@Test
	void fakequit() {
		assertEquals(LEAVE + "Alex\n" + PREFIX + " §cFakequit von dem Spieler §4Alex§c wurde gesendet!\n", run("fakequit Alex"));
	}

	@Test
	void fakemsg() {
		run("join Steve");
		// fakemsg makes Steve chat, so the text is broadcast in the <name> form; the expected line
		// keeps a space after the last word.
		assertEquals("<Steve> §fhallo du \n", run("fakemsg Steve hallo du"));
	}

	@Test
	void serverShowsTheOverview() {
		String overview = run("server");
		assertEquals(overview, run("server help"));
		// "server" and "server help" print the same text.
		assertTrue(overview.startsWith("§7---------------§2[§aServer§2]§7---------------\n§a/server help§c: §fÜbersicht über alle Befehle\n"));
		assertTrue(overview.endsWith("\n§a/fakemsg <Spieler> <Nachricht>§c: §fSendet eine Fake Nachricht\n"));
		// Seven lines in total: the header, then one line per command.
		assertEquals(7, overview.lines().count());
	}

	@Test
	void serverReloadReadsTheConfigAgain() throws IOException {
		// The reload reply itself is still German, while the next command answers in English.
		assertEquals(PREFIX + " §cPlugin erfolgreich neu geladen!\n", config("language: german", "language: english"));
		assertTrue(run("fakejoin Alex").endsWith(PREFIX + " §cFakejoin of player §4Alex§c was broadcastet!\n"));
	}

	@Test
	void joinAndQuitMessages() {
		assertEquals(JOIN + "Steve ist zum ersten Mal hier!\n", run("join Steve"));
		assertEquals(LEAVE + "Steve\n", run("quit Steve"));
		assertEquals(JOIN + "Steve\n", run("join Steve"));
	}

	@Test
	void chatIsColouredAndFiltered() throws IOException {
		// Only Steve holds server.chatcolor, so only his &c becomes §c. The blacklist ignores case
		// and turns IDIOT, idiot and Idiot each into ***.
		run("join Steve server.chatcolor", "join Bob");
		assertEquals("<Steve> §f§chi *** ***\n", run("chat Steve &chi IDIOT idiot"));
		assertEquals("<Bob> §f&chi ***\n", run("chat Bob &chi Idiot"));
		// With colorcodes off, &c stays as typed even for Steve, while the blacklist still
		// applies.
		config("colorcodes: true", "colorcodes: false");
		assertEquals("<Steve> §f&chi ***\n", run("chat Steve &chi idiot"));
		config("blacklist: true", "blacklist: false");
		assertEquals("<Steve> §f&chi idiot\n", run("chat Steve &chi idiot"));
	}

	@Test
	void unknownCommandIsAnsweredAndNotRun() {
		run("join Steve server.admin");
		// The plug-in answers an unknown command itself and does not pass it on, so the server's
		// unknown-command line never appears; a known command still runs.
		assertEquals("[to Steve] " + PREFIX + " §cDieser Befehl existiert nicht!\n", run("chat Steve /nothing here"));
		assertTrue(run("chat Steve /fakequit Alex").startsWith(LEAVE + "Alex\n"));
	}

	@Test
	void playerWithoutServerAdmin() {
		run("join Bob");
		for (String command : COMMANDS) {
			String answer = run("chat Bob /" + command + " Bob hi");
			// Without server.admin, every command, even server, is refused with one private line
			// and nothing is broadcast.
			assertTrue(answer.startsWith("[to Bob] " + PREFIX) && answer.endsWith("Du hast keine Rechte auf diesen Befehl!\n"), answer);
			assertEquals(1, answer.lines().count());
		}
	}

	@Test
	void commandsSwitchedOff() throws IOException {
		// Each from-text includes the section name, so only that command's enabled flag changes.
		config("fakejoin:\n    enabled: true", "fakejoin:\n    enabled: false", "fakefirstjoin:\n    enabled: true",
				"fakefirstjoin:\n    enabled: false", "fakemsg:\n    enabled: true", "fakemsg:\n    enabled: false");
		run("join Steve");
		for (String line : new String[] {"fakejoin Alex", "fakefirstjoin Alex", "fakemsg Steve hi"}) {
			// The pattern accepts both "ausgestellt" and "ausgetellt", since fakequit's reply
			// below lacks the s; \Q…\E quotes the prefix.
			assertTrue(run(line).matches("\\Q" + PREFIX + "\\E§c Dieser Befehl wurde in der config ausges?tellt!\n"), line);
		}
		assertTrue(run("fakequit Alex").startsWith(LEAVE + "Alex\n"));
		// fakejoin is switched back on here, so its from-text is the false value written earlier.
		config("fakequit:\n    enabled: true", "fakequit:\n    enabled: false", "fakejoin:\n    enabled: false", "fakejoin:\n    enabled: true");
		assertEquals(PREFIX + "§c Dieser Befehl wurde in der config ausgetellt!\n", run("fakequit Alex"));
		assertTrue(run("fakejoin Alex").startsWith(JOIN + "Alex\n"));
	}

	@Test
	void messagesSwitchedOff() throws IOException {
		// The leading newline and indent select the joinmessages key alone; without them the pair
		// would also match inside firstjoinmessages.
		config("\n  joinmessages: true", "\n  joinmessages: false", "firstjoinmessages: true", "firstjoinmessages: false",
				"leavemessages: true", "leavemessages: false");
		assertEquals(PREFIX + " §cJoin Nachrichten wurden in der config ausgestellt!\n", run("fakejoin Alex"));
		assertEquals(PREFIX + " §cFirstjoin Nachrichten wurden in der config ausgestellt!\n", run("fakefirstjoin Alex"));
		assertEquals(PREFIX + " §cQuit Nachrichten wurden in der config ausgestellt!\n", run("fakequit Alex"));
		// With all three switched off, real joins and quits print nothing at all.
		assertEquals("", run("join Steve", "quit Steve", "join Steve"));
	}

	@Test
	void unknownLanguage() throws IOException {
		// With language set to french, every command gives the same English error, whatever its
		// arguments.
		config("language: german", "language: french");
		for (String command : COMMANDS) {
			assertEquals(PREFIX + " §cERROR! Language not found!\n", run(command + " Alex"));
		}
	}

	@Test
	void usageForWrongArgumentsOrNoName() {
		run("join Steve server.admin");
		// Two names are too many for fakejoin, and the usage line goes privately to the sender.
		assertEquals("[to Steve] " + PREFIX + " §c/fakejoin (Spieler)\n", run("chat Steve /fakejoin Alex Bob"));
		assertEquals(PREFIX + " §c/fakemsg <Spieler> <Nachricht>\n", run("fakemsg Steve"));
		// From the console a missing name gets the usage line, while a player without a name fakes
		// his own join.
		assertEquals(PREFIX + " §c/fakequit (Spieler)\n", run("fakequit"));
	}

	@Test
	void fakemsgToAnOfflinePlayer() {
		run("join Bob", "quit Bob");
		// Bob is remembered but no longer online.
		assertEquals(PREFIX + " §cDer Spieler ist offline!\n", run("fakemsg Bob hi"));
	}
}
