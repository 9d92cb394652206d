// Stand-in for the game client: one instance, its current screen, options and window.
package net.minecraft;

public class class_310 {
	private static final class_310 instance = new class_310();
	public class_437 field_1755;
	public final class_315 field_1690 = new class_315();
	private final class_1041 window = new class_1041();

	public static class_310 method_1551() {
		return instance;
	}

	public class_1041 method_22683() {
		return window;
	}
}
