// Stand-in for the buffer renderer: prints each quad it draws with the texture bound to unit 0.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

public class class_286 {
	public static void method_43433(class_287.class_7433 built) {
		for (int i = 0; i + 4 <= built.vertices().size(); i += 4) {
			System.out.println("quad texture " + RenderSystem.getShaderTexture(0) + ": " + String.join(" | ", built.vertices().subList(i, i + 4)));
		}
	}
}
