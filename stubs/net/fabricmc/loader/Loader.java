// Stand-in for Fabric Loader: applies the mod's mixins with sponge-mixin, calls its main entrypoints and starts the console game client.
package net.fabricmc.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;

/** The one class loader of the game, stand-in and mod classes; libraries come from its parent. */
public class Loader extends ClassLoader {
	private static final List<String> GAME = List.of("net.minecraft.", "com.mojang.", "net.fabricmc.api.", "net.fabricmc.fabric.", "com.cinemamod.", "eu.midnightdust.", "dradebex.");
	static final Loader game = new Loader();
	static IMixinTransformerFactory transformerFactory;
	private IMixinTransformer transformer;

	private Loader() {
		super(Loader.class.getClassLoader());
	}

	public static void main(String[] args) throws Exception {
		MixinBootstrap.init();
		JsonObject mod = JsonParser.parseString(new String(resource("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			// Each mixins entry is read as a string; fabric.mod.json also allows objects with a
			// config and an environment, which this call would reject.
			Mixins.addConfiguration(config.getAsString());
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		game.transformer = transformerFactory.createTransformer();
		// Only the main entrypoints run here; Fabric Loader on a client also runs the client
		// entrypoints after them.
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("main")) {
			Object initializer = game.loadClass(entrypoint.getAsString()).getConstructor().newInstance();
			game.loadClass("net.fabricmc.api.ModInitializer").getMethod("onInitialize").invoke(initializer);
		}
		game.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
	}

	/** A class path resource's bytes, or null when there is none. */
	static byte[] resource(String path) {
		try (InputStream stream = Loader.class.getClassLoader().getResourceAsStream(path)) {
			return stream == null ? null : stream.readAllBytes();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (GAME.stream().noneMatch(name::startsWith)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			byte[] bytes = resource(name.replace('.', '/') + ".class");
			if (bytes == null) {
				throw new ClassNotFoundException(name);
			}
			bytes = transformer.transformClassBytes(name, name, bytes);
			return defineClass(name, bytes, 0, bytes.length);
		}
	}
}
