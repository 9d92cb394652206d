// Stand-in for MCEF's browser: fetches the page source with java.net (proxy settings apply) before it is handed out, so it is never loading; draws no page.
package com.cinemamod.mcef;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public class MCEFBrowser {
	private final MCEFRenderer renderer;
	private boolean closed;
	private String source;

	MCEFBrowser(String url, MCEFRenderer renderer) {
		this.renderer = renderer;
		System.out.println("browser: " + url);
		try (InputStream page = new URL(url).openStream()) {
			source = new String(page.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			System.err.println("browser: " + e);
		}
	}

	public boolean isLoading() {
		return false;
	}

	public void getSource(Consumer<String> visitor) {
		visitor.accept(source);
	}

	public void resize(int width, int height) {
	}

	public MCEFRenderer getRenderer() {
		return renderer;
	}

	public void close() {
		close(false);
	}

	public void close(boolean force) {
		if (!closed) {
			closed = true;
			System.out.println("browser closed");
		}
	}
}
