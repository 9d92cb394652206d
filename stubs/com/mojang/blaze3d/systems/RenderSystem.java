// Stand-in for blaze3d's render state: keeps the textures bound to each unit; depth, blend and shader are not modelled.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

public class RenderSystem {
	private static final int[] shaderTextures = new int[12];

	public static void disableDepthTest() {
	}

	public static void enableDepthTest() {
	}

	public static void enableBlend() {
	}

	public static void disableBlend() {
	}

	public static void setShader(Supplier<?> shader) {
	}

	public static void setShaderTexture(int unit, int id) {
		shaderTextures[unit] = id;
	}

	public static int getShaderTexture(int unit) {
		return shaderTextures[unit];
	}
}
