// Stand-in for literal text content.
package net.minecraft;

import java.util.Optional;

public record class_2585(String string) implements class_7417 {
	public static final class_2585 field_39004 = new class_2585("");

	@Override
	public <T> Optional<T> method_27659(class_2561.class_5246<T> visitor, class_2583 style) {
		return visitor.accept(style, string);
	}
}
