// Stand-in for a text click event: an action and its value.
package net.minecraft;

public record class_2558(class_2559 action, String value) {
	public class_2559 method_10845() {
		return action;
	}

	public String method_10844() {
		return value;
	}

	public enum class_2559 {
		field_11749
	}
}
