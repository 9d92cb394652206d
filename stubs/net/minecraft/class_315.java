// Stand-in for the game options: the chat-links option, on unless started with -DchatLinks=false.
package net.minecraft;

public class class_315 {
	private final class_7172<Boolean> chatLinks = new class_7172<>(Boolean.parseBoolean(System.getProperty("chatLinks", "true")));

	public class_7172<Boolean> method_42429() {
		return chatLinks;
	}
}
