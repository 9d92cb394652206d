// Stand-in for the game's message handler: adds each message to the chat and prints it in formatting codes.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class class_7594 {
	public final List<class_2561> chat = new ArrayList<>();

	public void method_44736(class_2561 message, boolean overlay) {
		show(message);
	}

	public void method_45746(class_2561 decorated, class_2556.class_7602 params) {
		show(decorated);
	}

	public boolean method_44943(class_2556.class_7602 params, class_7471 message, class_2561 decorated, GameProfile sender, boolean onlyShowSecureChat, Instant receptionTimestamp) {
		class_7595 trust = method_44732(message, decorated, receptionTimestamp);
		show(decorated);
		return true;
	}

	private class_7595 method_44732(class_7471 message, class_2561 decorated, Instant receptionTimestamp) {
		return new class_7595();
	}

	/** Each run in its effective style's codes, "§r" after a styled run, a link's URL in angle brackets after it. */
	private void show(class_2561 message) {
		chat.add(message);
		StringBuilder line = new StringBuilder();
		message.method_27658((style, run) -> {
			String codes = style.codes();
			if (!run.isEmpty()) {
				line.append(codes).append(run).append(codes.isEmpty() ? "" : "\u00a7r");
				line.append(style.method_10970() == null ? "" : "<" + style.method_10970().method_10844() + ">");
			}
			return Optional.empty();
		}, class_2583.field_24360);
		System.out.println(line);
	}
}
