/*
 * Starts the plugin named by plugin.yml on a new Server in a temporary folder before each test,
 * with standard output sent to a buffer, then feeds it console lines and compares what was
 * printed. run clears the buffer first, so each check sees only that batch's output, and last
 * keeps only its final line. config and edit change the plugin's config.yml by plain text
 * replacement. A test then either sends "mute reload" or builds a second Server on the same
 * folder, so it checks what the first one saved.
 */
package me.me4502.OpColourChat;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Starts the plugin as the stand-in server loads it and drives it from the console. */
class OpColourChatTest {
	/**
	 * JUnit gives each test a new empty folder, so every test starts with no config.yml.
	 */
	@TempDir
	File dir;
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@BeforeEach
	void start() throws Exception {
		// This is set before the Server is built, so the enable message printed from its
		// constructor is captured; the first test reads it straight from out, without run.
		System.setOut(new PrintStream(out, true, UTF_8));
		server = new Server(dir, true);
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.console(line);
		}
		return out.toString(UTF_8);
	}

	String last(String... lines) {
		// split drops trailing empty strings, so "a\nb\n" gives ["a", "b"] and this returns "b";
		// if nothing was printed, "" gives [""] and this returns "".
		String[] printed = run(lines).split("\n");
		return printed[printed.length - 1];
	}

	Path config() {
		return dir.toPath().resolve("plugins/OpColourChat/config.yml");
	}

	void edit(String from, String to) throws IOException {
		// Every occurrence is replaced; if from does not occur, the file is written back
		// unchanged.
		Files.writeString(config(), Files.readString(config()).replace(from, to));
	}

	@Test
	void enableWritesDefaultsThatALaterStartReadsBack() throws Exception {
		assertEquals("[OpColourChat] plugin has been enabled.\n", out.toString(UTF_8));
		// The newlines on both sides limit the match to the whole line whose key is motd, leaving
		// any longer line or other key that contains the same text untouched.
		edit("\nmotd: Welcome to the server!\n", "\nmotd: Edited\n");
		assertEquals("[OpColourChat] plugin has been disabled.\n", run("stop"));
		// A second Server on the same folder must read the edited file rather than write defaults
		// over it.
		server = new Server(dir, true);
		assertEquals("[to Bob] Edited", last("join Bob"));
	}

	@Test
	void joinSendsOpsTheOpMotdAndOthersTheMotd() {
		assertEquals("OP joined\n[to Op] Welcome to the server! You are an OP!\nNon-OP joined\n[to Bob] Welcome to the server!\n", run("join Op op", "join Bob"));
	}

	@Test
	void chatLineCarriesWorldHealthOpTagAndNameColour() {
		run("join Op op", "join Bob");
		// At full health all ten bars are §2. A non-op gets an empty tag, "§7§f", and a §7 name,
		// while Op's tag and name are in §9.
		assertEquals("§7[§2world§7]§f§7[§2||||||||||§7]§f§7[§9Op§7]§f§f§9Op§f: hi", last("chat Op hi"));
		assertEquals("§7[§2world§7]§f§7[§2||||||||||§7]§f§7§f§7Bob§f: hi", last("chat Bob hi"));
	}

	@Test
	void mutedPlayersLineShowsMutedText() {
		run("join Bob", "join Bo", "mute Bob");
		// trim removes the trailing newline, since run returns the whole output. The Bo line
		// checks that muting Bob leaves a player whose name is a prefix of his unmuted.
		assertEquals("§7[§2world§7]§f§7[§2||||||||||§7]§f§7§7Bob§f:  struggles to talk", run("chat Bob secret").trim());
		assertTrue(last("chat Bo hi").endsWith("Bo§f: hi"));
	}

	@Test
	void speechTitleReturnsToTheNameAfter80Ticks() {
		run("join Bob");
		assertTrue(run("chat Bob &ahi").startsWith("[title Bob] Bob\n§ahi\n"));
		out.reset();
		// The title stays through 79 ticks and is reset on the 80th.
		server.getScheduler().tick(79);
		assertEquals("", out.toString(UTF_8));
		server.getScheduler().tick(1);
		assertEquals("[title Bob] Bob\n", out.toString(UTF_8));
	}

	@Test
	void keyOnTheChatScreenAloneSetsTheTypingTitle() {
		run("join Bob");
		assertEquals("[title Bob] Bob\n§3* typing *§f\n", run("key Bob CHAT_SCREEN"));
		assertEquals("", run("key Bob GAME_SCREEN"));
	}

	@Test
	void withoutSpoutChatSetsNoTitle() throws Exception {
		server = new Server(dir, false);
		run("join Bob");
		assertFalse(run("chat Bob hi").contains("[title"));
	}

	@Test
	void muteSavesAPlayerOnceAndFindsNoUnknownName() throws IOException {
		run("join Bob", "join Bo");
		assertTrue(run("mute Bob").endsWith("Muted Player\nMuted Players: :Bob\n"));
		assertTrue(run("mute Bo").endsWith("Muted Player\nMuted Players: :Bob:Bo\n"));
		assertTrue(Files.readString(config()).contains("mutedPlayers: :Bob:Bo\n"));
		assertEquals("Player already muted", last("mute Bob"));
		assertEquals("Player not found", last("mute Zed"));
	}

	@Test
	void reloadReadsTheConfigEditedByHand() throws IOException {
		edit("\nmotd: Welcome to the server!\n", "\nmotd: Edited\n");
		assertEquals("Reloaded Config\n", run("mute reload"));
		assertEquals("[to Bob] Edited", last("join Bob"));
	}

	@Test
	void disableEnablesAgainWithEachListenerOnce() {
		// One join line after re-enabling shows that disabling removed the old listeners, so they
		// are not registered twice.
		assertEquals("[OpColourChat] plugin has been disabled.\n[OpColourChat] plugin has been enabled.\n", run("mute disable"));
		assertEquals("Non-OP joined\n[to Bob] Welcome to the server!\n", run("join Bob"));
	}

	@Test
	void motdAndOpMotdAreSavedAndGreetTheNextJoin() throws Exception {
		assertEquals("Changed MOTD to: &aHi\n", run("mute motd &aHi"));
		assertEquals("Changed OP MOTD to: &bOps\n", run("mute opmotd &bOps"));
		server = new Server(dir, true);
		assertEquals("OP joined\n[to Op] §bOps\nNon-OP joined\n[to Bob] §aHi\n", run("join Op op", "join Bob"));
	}

	@Test
	void muteWithoutArgumentOrFromANonOpGetsTheUsage() {
		String usage = "/mute <player> | reload | disable | motd <text> | opmotd <text>\n";
		assertEquals(usage, run("mute"));
		assertEquals(usage, run("mute motd"));
		run("join Bob");
		assertEquals("[to Bob] " + usage, run("chat Bob /mute Bob"));
	}

	void assertHealthShows(String... healthAndBar) {
		for (int i = 0; i < healthAndBar.length; i += 2) {
			String line = last("health Bob " + healthAndBar[i], "chat Bob hi");
			assertTrue(line.contains("§7[" + healthAndBar[i + 1] + "§7]§f"), line);
		}
	}

	@Test
	void healthColourChangesAtItsBoundsInBothModes() throws IOException {
		run("join Bob");
		// Each pair is a health value and the expected bar. The colour changes from §2 to §6
		// between 14 and 13, and to §4 between 8 and 7; §0 bars fill the rest up to ten.
		assertHealthShows("14", "§2||||||||§0||", "13", "§6|||||||§0|||", "8", "§6|||||§0|||||", "7", "§4||||§0||||||");
		edit("number?: true", "number?: false");
		run("mute reload");
		// In number mode the value shown is health times 5, and the bounds move to 16/15 and 9/8.
		assertHealthShows("16", "§280", "15", "§675", "9", "§645", "8", "§440");
	}

	@Test
	void extrasTagsCloseTheirBracketForOpsAndOthers() throws IOException {
		edit("Extras: ''", "Extras: Bob.VIP:Op:Op.Admin:Bo.Bob");
		run("mute reload", "join Op op", "join Bob");
		assertTrue(last("chat Op hi").contains("§7[§9Op Admin§7]§f"));
		assertTrue(last("chat Bob hi").contains("§7[§f§7 VIP§7]§f"));
	}

	@Test
	void percentInANameOrMessageStaysLiteral() {
		run("join 5%Bob");
		// A % that reached a format string would be read by String.format as a conversion, such as
		// %B or %s.
		assertTrue(last("chat 5%Bob 100%s sure").endsWith("5%Bob§f: 100%s sure"));
	}
}
