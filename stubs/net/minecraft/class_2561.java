// Stand-in for the game's text: a content, a style and siblings, visited in order with each style over its parent's.
package net.minecraft;

import java.util.List;
import java.util.Optional;

public interface class_2561 {
	class_7417 method_10851();

	class_2583 method_10866();

	List<class_2561> method_10855();

	static class_5250 method_43470(String string) {
		return new class_5250(string.isEmpty() ? class_2585.field_39004 : new class_2585(string));
	}

	static class_5250 method_43473() {
		return new class_5250(class_2585.field_39004);
	}

	static class_5250 method_43469(String key, Object... args) {
		return new class_5250(new class_2588(key, args));
	}

	default <T> Optional<T> method_27658(class_5246<T> visitor, class_2583 parent) {
		class_2583 style = method_10866().method_27702(parent);
		Optional<T> result = method_10851().method_27659(visitor, style);
		for (int i = 0; result.isEmpty() && i < method_10855().size(); i++) {
			result = method_10855().get(i).method_27658(visitor, style);
		}
		return result;
	}

	default String getString() {
		StringBuilder string = new StringBuilder();
		method_27658((style, part) -> {
			string.append(part);
			return Optional.empty();
		}, class_2583.field_24360);
		return string.toString();
	}

	interface class_5246<T> {
		Optional<T> accept(class_2583 style, String string);
	}
}
