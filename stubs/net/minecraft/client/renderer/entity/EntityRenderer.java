// Stand-in for the host (the game client's renderer): draws a name tag by printing the text it would draw.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public abstract class EntityRenderer<T extends Player> {
    protected void m_7649_(T entity, Component name, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        System.out.println("nametag of " + entity.m_36316_().getName() + ": " + name.codes());
    }
}
