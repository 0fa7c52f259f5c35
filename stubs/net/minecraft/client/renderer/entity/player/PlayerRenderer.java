// Stand-in for the host (the game client's renderer): draws a player's name tag.
package net.minecraft.client.renderer.entity.player;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.network.chat.Component;

public class PlayerRenderer extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public PlayerRenderer() {
        super(null, new PlayerModel<>(), 0.5f);
    }

    public void renderNameTag(AbstractClientPlayer player, Component name, PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        // No below-name score line is drawn here, unlike the game's renderer.
        super.m_7649_(player, name, poseStack, buffer, packedLight);
    }
}
