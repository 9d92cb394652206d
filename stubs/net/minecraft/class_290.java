// Stand-in for the vertex formats: position, texture and colour.
package net.minecraft;

public class class_290 {
	public static final class_293 field_1575 = new class_293();
}
