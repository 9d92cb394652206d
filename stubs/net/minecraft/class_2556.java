// Stand-in for the message type; its parameters are a plain type.
package net.minecraft;

public class class_2556 {
	public static class class_7602 {
	}
}
