package com.quamerel.emserverutils.mixin;

import com.quamerel.emserverutils.EmServerUtils;
import com.quamerel.emserverutils.vanish.VanishManager;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs at HEAD of the broadcast, so cancelling here keeps the message from every recipient.
 */
@Mixin(PlayerList.class)
public abstract class PlayerListMixin {

    @Inject(method = "broadcastSystemMessage(Lnet/minecraft/network/chat/Component;Z)V",
            at = @At("HEAD"), cancellable = true)
    private void emserverutils$onBroadcastSystemMessage(Component message, boolean bypassHiddenChat, CallbackInfo ci) {
        VanishManager manager = EmServerUtils.getVanishManager();
        // With no manager, nothing counts as vanished and the message goes through.
        if (manager == null) return;
        String msgString = message.getString();

        // Suppress join/leave messages that mention a vanished player
        PlayerList self = (PlayerList) (Object) this;
        for (ServerPlayer player : self.m_11314_()) {
            if (manager.isVanished(player)) {
                // The join and leave lines name the player by display name, which holds the nick.
                String playerName = player.m_5446_().getString();
                // Plain substring match on the rendered text. Any system broadcast holding a
                // vanished player's display name and either phrase is dropped, even where that
                // name is part of a longer name.
                if (msgString.contains(playerName) && (msgString.contains("joined the game") || msgString.contains("left the game"))) {
                    ci.cancel();
                    return;
                }
            }
        }
    }
}
