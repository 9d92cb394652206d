// Stand-in for the game's text style: a flag left null is unset and taken from the parent.
package net.minecraft;

/**
 * The hover event, insertion and font of the game's Style are left out, so each copy carries only
 * these seven components.
 */
public record class_2583(class_5251 color, Boolean bold, Boolean italic, Boolean underlined, Boolean strikethrough, Boolean obfuscated, class_2558 clickEvent) {
	public static final class_2583 field_24360 = new class_2583(null, null, null, null, null, null, null);

	public class_2583 method_10982(Boolean bold) {
		return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
	}

	public class_2583 method_10978(Boolean italic) {
		return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
	}

	public class_2583 method_30938(Boolean underlined) {
		return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
	}

	public class_2583 method_36140(Boolean strikethrough) {
		return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
	}

	public class_2583 method_36141(Boolean obfuscated) {
		return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
	}

	public class_2583 method_10958(class_2558 clickEvent) {
		return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
	}

	public class_2583 method_27703(class_5251 color) {
		return new class_2583(color, bold, italic, underlined, strikethrough, obfuscated, clickEvent);
	}

	public class_2558 method_10970() {
		return clickEvent;
	}

	public class_2583 method_27702(class_2583 parent) {
		return new class_2583(or(color, parent.color), or(bold, parent.bold), or(italic, parent.italic), or(underlined, parent.underlined), or(strikethrough, parent.strikethrough), or(obfuscated, parent.obfuscated), or(clickEvent, parent.clickEvent));
	}

	/** The style as the game's formatting codes, colour first. */
	public String codes() {
		return (color == null ? "" : "\u00a7" + color.formatting().code) + code(bold, 'l') + code(italic, 'o') + code(underlined, 'n') + code(strikethrough, 'm') + code(obfuscated, 'k');
	}

	private static String code(Boolean flag, char code) {
		return Boolean.TRUE.equals(flag) ? "\u00a7" + code : "";
	}

	private static <T> T or(T own, T parent) {
		return own != null ? own : parent;
	}
}
