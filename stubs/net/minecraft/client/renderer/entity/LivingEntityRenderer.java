// Stand-in for the host (the game client's renderer): a renderer with a model; nothing is really drawn here.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.player.Player;

public abstract class LivingEntityRenderer<T extends Player, M> extends EntityRenderer<T> {
    protected LivingEntityRenderer(Object context, M model, float shadowRadius) {
    }
}
