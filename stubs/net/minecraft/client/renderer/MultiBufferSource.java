// Stand-in for the host (the game client's renderer): an empty type, as nothing is really drawn here.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
