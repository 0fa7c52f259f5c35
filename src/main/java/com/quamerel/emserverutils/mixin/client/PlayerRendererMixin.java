/*
 * Draws the name above a player as an optional prefix, then the nickname or the original name,
 * then an optional suffix, each read from client caches by the player's m_20148_ key. The head
 * injection builds that text, draws it through the parent renderer's m_7649_ and cancels the
 * original call. When no cache has an entry, the original call runs unchanged.
 */
package com.quamerel.emserverutils.mixin.client;

import com.quamerel.emserverutils.icon.IconClientData;
import com.quamerel.emserverutils.nick.NickClientData;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PlayerRenderer.class)
public abstract class PlayerRendererMixin extends LivingEntityRenderer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {

    /**
     * Present only so the class can extend the parent renderer; the shown code never calls it.
     */
    private PlayerRendererMixin() {
        super(null, null, 0f);
    }

    /**
     * Static, so every renderer instance shares it; it is true only while this injection's own
     * draw call is running.
     */
    @Unique
    private static boolean emserverutils$renderingNick = false;

    @Inject(method = "renderNameTag(Lnet/minecraft/client/player/AbstractClientPlayer;Lnet/minecraft/network/chat/Component;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At("HEAD"), cancellable = true)
    private void emserverutils$renderNickNameTag(AbstractClientPlayer player, Component displayName,
            PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        if (emserverutils$renderingNick) return;

        Component nick = NickClientData.getNick(player.m_20148_());
        Component prefix = IconClientData.getPrefix(player.m_20148_());
        Component suffix = IconClientData.getSuffix(player.m_20148_());
        // With no entry at all, return without cancelling so the vanilla tag is drawn. Example:
        // prefix "[A]", no nick and name "Steve" give "[A]Steve", since no space is added between
        // parts.
        if (nick == null && prefix == null && suffix == null) return;

        // Build the full display: prefix + nick (or original name if no nick) + suffix
        Component baseName = nick != null ? nick : displayName;
        MutableComponent finalName = Component.m_237119_();
        if (prefix != null) finalName.m_7220_(prefix);
        finalName.m_7220_(baseName);
        if (suffix != null) finalName.m_7220_(suffix);

        // Render using the parent's implementation with our name
        emserverutils$renderingNick = true;
        try {
            super.m_7649_(player, finalName, poseStack, buffer, packedLight);
        } finally {
            // Reset in finally so an exception in the draw cannot leave the flag set and stop nick
            // rendering for good.
            emserverutils$renderingNick = false;
        }
        ci.cancel();
    }
}
