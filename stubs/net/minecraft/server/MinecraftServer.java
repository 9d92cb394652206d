// Stand-in for the game server: only ExampleMixin's target; the client never loads it.
package net.minecraft.server;

public class MinecraftServer {
	public void method_3735() {
	}
}
