/*
 * Runs the mod end to end and checks what it prints. Each test except the scale one starts a fresh
 * JVM through run, types console commands into its standard input and compares the printed lines
 * with the expected output: chat in formatting codes, link values in angle brackets, clicked
 * links, drawn quads and browser events. The child's working directory is the per-test temp dir,
 * so config/markdown.json is read from or written to that dir. The GIF test sends the page fetch
 * made when a browser is created through a local HttpServer, using java.net proxy properties, so
 * the page it gets back is fixed.
 */
package dradebex.markdown;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.joml.Vector2i;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs the stand-in loader in a child JVM, as the README's start does, and reads what the console prints. */
class MarkdownTest {
	/**
	 * JUnit gives each test a new empty directory, so config/markdown.json is absent unless the
	 * test writes it first.
	 */
	@TempDir
	Path dir;

	/**
	 * Starts the same java binary with this test's class path, writes all input, then reads stdout
	 * to the end before waiting, so the child never blocks on a full pipe; stderr goes to the test
	 * log.
	 */
	private List<String> run(String input, String... properties) throws Exception {
		List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path")));
		// The -D properties must come before the main class name, or the JVM would pass them to
		// main as plain arguments.
		command.addAll(List.of(properties));
		command.add("net.fabricmc.loader.Loader");
		Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectError(ProcessBuilder.Redirect.INHERIT).start();
		process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
		// Closing stdin makes the console's readLine return null, which ends its loop; without
		// this the child would wait forever.
		process.getOutputStream().close();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// An exception escaping the child's main gives a non-zero exit and fails the test here.
		assertEquals(0, process.waitFor());
		return output.lines().toList();
	}

	@Test
	void startAppliesMixinsAndStylesGameMessages() throws Exception {
		// The frame line adds no output, the escaped \** and \* keep their asterisks as plain
		// text, and the unclosed **open still comes out bold.
		assertEquals(List.of("\u00a7lHi\u00a7r there",
				"\u00a7lbold\u00a7r \u00a7oit\u00a7r \u00a7oit2\u00a7r \u00a7nunder\u00a7r \u00a7mstrike\u00a7r \u00a7kspoiler\u00a7r **not bold** *star",
				"\u00a7lopen\u00a7r"),
				run("game **Hi** there\nframe\ngame **bold** *it* _it2_ __under__ ~~strike~~ ||spoiler|| \\**not bold\\** \\*star\ngame **open\n"));
		// No file existed before this run, so these defaults were written during startup.
		String config = Files.readString(dir.resolve("config/markdown.json"));
		assertTrue(config.contains("\"heightMultiplier\": 0.95") && config.contains("\"enableUnderscore\": true"), config);
	}

	@Test
	void playerAndServerChatStyleListedKeysOnly() throws Exception {
		// chat goes through the player-message path and say through the server-message path; the
		// emote key keeps its ** as typed, so only the listed keys are styled.
		assertEquals(List.of("chat.type.text[Some_Player_Name, \u00a7lhi\u00a7r there]", "chat.type.announcement[Server, \u00a7mold\u00a7r]", "chat.type.emote[Steve, **hi**]"),
				run("chat chat.type.text Some_Player_Name **hi** there\nsay chat.type.announcement Server ~~old~~\nchat chat.type.emote Steve **hi**\n"));
	}

	@Test
	void linksWithSchemeAreClickableAndGifHostsLabelled() throws Exception {
		// media.tenor.com/x has no scheme and stays plain, while the klipy link is shown as GIF
		// and keeps its full URL as the click value; the trailing ! stays outside the link.
		assertEquals(List.of("see \u00a79\u00a7nhttps://example.com/a\u00a7r<https://example.com/a> and media.tenor.com/x or \u00a79\u00a7nGIF\u00a7r<http://klipy.com/g/1>!"),
				run("game see https://example.com/a and media.tenor.com/x or http://klipy.com/g/1!\n"));
	}

	@Test
	void gifLinkOpensBrowserDrawnWhileChatIsOpen() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back for the proxy property.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/view/cat", exchange -> {
			byte[] page = "<title>cat (498 x 280)</title>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, page.length);
			exchange.getResponseBody().write(page);
			exchange.close();
		});
		server.start();
		String proxy = "-Dhttp.proxyPort=" + server.getAddress().getPort();
		try {
			// Two frames with chat open give a single quad line, closing chat closes the browser,
			// and frames after reopening draw nothing more.
			assertEquals(List.of("look \u00a79\u00a7nGIF\u00a7r<http://media.tenor.com/view/cat>",
					"browser: http://media.tenor.com/view/cat",
					"quad texture 1: 144,513 0,1 | 559,513 1,1 | 559,280 1,0 | 144,280 0,0",
					"browser closed"),
					run("game look http://media.tenor.com/view/cat\nopen\nclick 1\nframe\nframe\nclose\nframe\nframe\nopen\nframe\n",
							"-Dhttp.proxyHost=127.0.0.1", proxy));
			// With chat links switched off, clicking the GIF link opens no browser.
			assertEquals(List.of("look \u00a79\u00a7nGIF\u00a7r<http://media.tenor.com/view/cat>"),
					run("game look http://media.tenor.com/view/cat\nopen\nclick 1\n", "-DchatLinks=false", "-Dhttp.proxyHost=127.0.0.1", proxy));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void otherHostLinkOpensByDefault() throws Exception {
		// A link to any other host is handed on to the screen's own click handling, which prints
		// it as link:.
		assertEquals(List.of("read \u00a79\u00a7nhttps://example.com/a\u00a7r<https://example.com/a>", "link: https://example.com/a"),
				run("game read https://example.com/a\nopen\nclick 1\nframe\n"));
	}

	/**
	 * Calls Markdown.scale directly in this JVM, with no child process, and pins its result for a
	 * large, a small and an oversized square input.
	 */
	@Test
	void scaleShrinksGrowsAndStops() {
		Vector2i min = new Vector2i(100, 100);
		assertEquals(new Vector2i(925, 520), Markdown.scale(new Vector2i(1920, 1080), min, new Vector2i(960, 540), 0));
		assertEquals(new Vector2i(120, 96), Markdown.scale(new Vector2i(50, 40), min, new Vector2i(480, 270), 0));
		assertEquals(new Vector2i(1344, 1344), Markdown.scale(new Vector2i(10000, 10000), min, new Vector2i(480, 270), 0));
	}

	@Test
	void configFileSwitchesOffMarkers() throws Exception {
		Files.createDirectories(dir.resolve("config"));
		// Written before the run, so the values are read instead of defaults being written; keys
		// not listed keep their defaults, which is why **c** is still bold.
		Files.writeString(dir.resolve("config/markdown.json"), "{\"enableStrikethrough\": false, \"enableItalic\": false}");
		assertEquals(List.of("~~a~~ *b* \u00a7lc\u00a7r"), run("game ~~a~~ *b* **c**\n"));
	}
}
