/*
 * Forge listeners that feed player lifecycle and chat events into the VanishManager fetched from
 * EmServerUtils on every call, and each returns at once when that manager is null. Login hides
 * already-vanished players from the newcomer, logout drops the leaver's UUID, and respawn or
 * dimension change re-sends the removal packets for a vanished player. Chat from a vanished player
 * is cancelled and re-sent in grey to a narrow audience, and the tab-list names of vanished
 * players are greyed.
 */
package com.quamerel.emserverutils.vanish;

import com.quamerel.emserverutils.EmServerUtils;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VanishEventHandler {
    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer joiningPlayer)) return;
        VanishManager vm = EmServerUtils.getVanishManager();
        if (vm == null) return;
        vm.hideAllVanishedFrom(joiningPlayer, joiningPlayer.m_20194_());
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        VanishManager vm = EmServerUtils.getVanishManager();
        if (vm == null) return;
        // Because the UUID is dropped here, vanish does not carry over: after reconnecting, the
        // player is visible until vanished again.
        vm.clearVanish(player.m_20148_());
    }

    /**
     * HIGHEST priority makes the cancellation happen before normal-priority listeners act on the
     * message.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onServerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        VanishManager vm = EmServerUtils.getVanishManager();
        if (vm == null || !vm.isVanished(player)) return;

        event.setCanceled(true);
        // Send grey message only to ops (or the sender themselves)
        String playerName = player.m_5446_().getString();
        // For a player named Steve typing hi, this builds the grey line <Steve> hi.
        Component greyMessage = Component.m_237113_("<" + playerName + "> ")
            .m_130940_(ChatFormatting.GRAY)
            .m_7220_(event.getMessage().m_6881_().m_130940_(ChatFormatting.GRAY));
        for (ServerPlayer p : player.f_8924_.m_6846_().m_11314_()) {
            // Only the sender and players passing m_20310_(2) receive the line; everyone else gets
            // nothing.
            if (p == player || p.m_20310_(2)) {
                p.m_213846_(greyMessage);
            }
        }
    }

    /**
     * LOW priority lets earlier listeners set a name first, and this listener then greys that
     * name.
     */
    @SubscribeEvent(priority = EventPriority.LOW)
    public void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        VanishManager vm = EmServerUtils.getVanishManager();
        if (vm == null) return;
        if (vm.isVanished(player)) {
            Component current = event.getDisplayName() != null ? event.getDisplayName() : player.m_7755_();
            // getString drops any existing styling, so the whole name comes out plain grey.
            event.setDisplayName(Component.m_237113_(current.getString()).m_130940_(ChatFormatting.GRAY));
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        VanishManager vm = EmServerUtils.getVanishManager();
        if (vm == null) return;
        if (vm.isVanished(player)) vm.rehideFromAll(player);
    }

    @SubscribeEvent
    public void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        VanishManager vm = EmServerUtils.getVanishManager();
        if (vm == null) return;
        if (vm.isVanished(player)) vm.rehideFromAll(player);
    }
}
