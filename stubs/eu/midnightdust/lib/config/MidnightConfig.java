// Stand-in for MidnightLib's config: reads config/<modid>.json into the @Entry static fields, or writes it from them.
package eu.midnightdust.lib.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;

public class MidnightConfig {
	/**
	 * Only the JSON file is handled here; MidnightLib's init also builds the entries for its
	 * in-game config screen.
	 */
	public static void init(String modid, Class<?> config) {
		Path file = Path.of("config", modid + ".json");
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		try {
			boolean exists = Files.exists(file);
			JsonObject json = exists ? JsonParser.parseString(Files.readString(file)).getAsJsonObject() : new JsonObject();
			for (Field field : config.getFields()) {
				if (!field.isAnnotationPresent(Entry.class)) {
					continue;
				}
				if (json.has(field.getName())) {
					field.set(null, gson.fromJson(json.get(field.getName()), field.getType()));
				} else {
					json.add(field.getName(), gson.toJsonTree(field.get(null)));
				}
			}
			if (!exists) {
				Files.createDirectories(file.getParent());
				Files.writeString(file, gson.toJson(json));
			}
		} catch (IOException | IllegalAccessException e) {
			throw new IllegalStateException("config " + file, e);
		}
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Entry {
		String category() default "default";

		double min() default Double.MIN_NORMAL;

		double max() default Double.MAX_VALUE;

		boolean isSlider() default false;
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Comment {
		String category() default "default";

		boolean centered() default false;
	}
}
