package com.quamerel.emserverutils.mixin.client;

import com.quamerel.emserverutils.nick.NickClientData;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.PlayerTabOverlay;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Client-side mixin for showing real names in the tab list to operators (level 2+).
 * Normal players see nicknames only in the tab list.
 */
@Mixin(PlayerTabOverlay.class)
public class PlayerTabOverlayMixin {

    /**
     * Injects at RETURN and replaces the computed name. cancellable is required for
     * setReturnValue.
     */
    @Inject(
            method = "getNameForDisplay",
            at = @At("RETURN"),
            cancellable = true
    )
    private void emserverutils$modifyTabName(PlayerInfo playerInfo, CallbackInfoReturnable<Component> cir) {
        LocalPlayer localPlayer = Minecraft.m_91087_().f_91074_;
        // Without a local player, or when m_20310_(2) is false, the vanilla result stands.
        if (localPlayer == null || !localPlayer.m_20310_(2)) return;
        // Operators: always show real name
        Component nick = NickClientData.getNick(playerInfo.m_105312_().getId());
        // Players without a nick keep the vanilla name.
        if (nick == null) return;
        // Show nickname with real name in parentheses
        String realName = playerInfo.m_105312_().getName();
        // Nick "Bob" for player "Steve" shows as "Bob (Steve)". The bracketed part is gray and the
        // nick keeps its own formatting.
        cir.setReturnValue(
                Component.m_237119_()
                        .m_7220_(nick)
                        .m_7220_(Component.m_237113_(" (" + realName + ")").m_130940_(ChatFormatting.GRAY))
        );
    }
}
