// Stand-in for translatable text content: with no language loaded it shows as KEY[arg, arg].
package net.minecraft;

import java.util.Optional;

public class class_2588 implements class_7417 {
	private final String key;
	private final Object[] args;

	class_2588(String key, Object[] args) {
		this.key = key;
		this.args = args;
	}

	public String method_11022() {
		return key;
	}

	public Object[] method_11023() {
		return args;
	}

	/**
	 * The game instead shows the translated text, or the key alone when no translation exists, and
	 * never wraps the arguments in brackets.
	 */
	@Override
	public <T> Optional<T> method_27659(class_2561.class_5246<T> visitor, class_2583 style) {
		Optional<T> result = visitor.accept(style, key + "[");
		for (int i = 0; result.isEmpty() && i < args.length; i++) {
			result = i == 0 ? result : visitor.accept(style, ", ");
			if (result.isEmpty()) {
				result = args[i] instanceof class_2561 text ? text.method_27658(visitor, style) : visitor.accept(style, String.valueOf(args[i]));
			}
		}
		return result.isEmpty() ? visitor.accept(style, "]") : result;
	}
}
