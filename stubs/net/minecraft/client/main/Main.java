// Stand-in for the game client's main loop: a console that reads one command a line from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_408;
import net.minecraft.class_7594;

public class Main {
	/**
	 * The arguments are ignored here, whereas the game's main parses them as launch options;
	 * standard input drives everything instead.
	 */
	public static void main(String[] args) throws IOException {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		class_310 client = class_310.method_1551();
		class_7594 handler = new class_7594();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null; ) {
			String[] command = line.split(" ", 2);
			String rest = command.length > 1 ? command[1] : "";
			switch (command[0]) {
				case "game" -> handler.method_44736(class_2561.method_43470(rest), false);
				case "chat" -> handler.method_44943(null, null, translatable(rest), null, false, Instant.now());
				case "say" -> handler.method_45746(translatable(rest), null);
				case "open" -> client.field_1755 = new class_408();
				case "close" -> client.field_1755 = null;
				case "click" -> click(client, handler, Integer.parseInt(rest.trim()));
				case "frame" -> HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), 1);
				default -> System.err.println("commands: game TEXT, chat KEY NAME TEXT, say KEY NAME TEXT, open, close, click N, frame");
			}
		}
	}

	/** "KEY NAME TEXT" as a translatable KEY with the literal NAME and TEXT as its args. */
	private static class_2561 translatable(String words) {
		String[] parts = words.split(" ", 3);
		return class_2561.method_43469(parts[0], class_2561.method_43470(parts[1]), class_2561.method_43470(parts.length > 2 ? parts[2] : ""));
	}

	/** The current screen's click on the Nth run with a click event in the newest chat message. */
	private static void click(class_310 client, class_7594 handler, int n) {
		List<class_2583> links = new ArrayList<>();
		handler.chat.get(handler.chat.size() - 1).method_27658((style, run) -> {
			if (!run.isEmpty() && style.method_10970() != null) {
				links.add(style);
			}
			return Optional.empty();
		}, class_2583.field_24360);
		if (client.field_1755 != null && n >= 1 && n <= links.size()) {
			client.field_1755.method_25430(links.get(n - 1));
		}
	}
}
