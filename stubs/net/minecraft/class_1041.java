// Stand-in for the game window: 1920x1080 at GUI scale 2.
package net.minecraft;

public class class_1041 {
	private final int width = 1920;
	private final int height = 1080;
	private final double scale = 2;

	public double method_4495() {
		return scale;
	}

	public int method_4486() {
		return (int) Math.ceil(width / scale);
	}

	public int method_4502() {
		return (int) Math.ceil(height / scale);
	}
}
