// Stand-in for MCEF's entry point: always ready; each browser gets the next texture id, from 1.
package com.cinemamod.mcef;

public class MCEF {
	private static int textures;

	public static boolean isInitialized() {
		return true;
	}

	public static MCEFBrowser createBrowser(String url, boolean transparent) {
		return new MCEFBrowser(url, new MCEFRenderer(++textures));
	}
}
