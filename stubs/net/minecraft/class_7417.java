// Stand-in for a text's content, visited with the text's effective style.
package net.minecraft;

import java.util.Optional;

public interface class_7417 {
	<T> Optional<T> method_27659(class_2561.class_5246<T> visitor, class_2583 style);
}
