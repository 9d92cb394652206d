// Stand-in for the buffer builder: collects each vertex as "x,y u,v" in whole numbers.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 {
	private final List<String> vertices = new ArrayList<>();
	private String vertex;

	public void method_1328(class_293.class_5596 mode, class_293 format) {
		vertices.clear();
	}

	public class_287 method_22912(double x, double y, double z) {
		vertex = Math.round(x) + "," + Math.round(y);
		return this;
	}

	public class_287 method_22913(float u, float v) {
		vertex += " " + Math.round(u) + "," + Math.round(v);
		return this;
	}

	/**
	 * The colour is dropped here, whereas the game's builder stores it with the vertex.
	 */
	public class_287 method_1336(int red, int green, int blue, int alpha) {
		return this;
	}

	public void method_1344() {
		vertices.add(vertex);
	}

	public class_7433 method_1326() {
		return new class_7433(List.copyOf(vertices));
	}

	public record class_7433(List<String> vertices) {
	}
}
