// Stand-in for a vertex format and its draw modes: quads.
package net.minecraft;

public class class_293 {
	public enum class_5596 {
		field_27382
	}
}
