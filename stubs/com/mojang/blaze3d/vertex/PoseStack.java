// Stand-in for the host (the game's renderer): an empty type, as nothing is really drawn here.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
