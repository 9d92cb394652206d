// Stand-in for the game's formatting codes: blue only.
package net.minecraft;

public enum class_124 {
	field_1078('9');

	public final char code;

	class_124(char code) {
		this.code = code;
	}
}
