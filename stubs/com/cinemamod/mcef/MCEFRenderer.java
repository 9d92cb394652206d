// Stand-in for MCEF's renderer: the id of the texture the page would be drawn into.
package com.cinemamod.mcef;

public class MCEFRenderer {
	private final int textureID;

	MCEFRenderer(int textureID) {
		this.textureID = textureID;
	}

	public int getTextureID() {
		return textureID;
	}
}
