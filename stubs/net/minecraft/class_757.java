// Stand-in for the game renderer: there are no shaders here.
package net.minecraft;

public class class_757 {
	public static Object method_34543() {
		return null;
	}
}
