/*
 * Forge listeners that replace a player's display name and tab-list name with the stored nickname,
 * and pass login and logout to the nick manager. Each one returns early when no manager is
 * available.
 */
package com.quamerel.emserverutils.nick;

import com.quamerel.emserverutils.EmServerUtils;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class NickEventHandler {

    @SubscribeEvent
    public void onNameFormat(PlayerEvent.NameFormat event) {
        NickManager manager = EmServerUtils.getNickManager();
        // Null when no manager is available; the event then keeps its default name.
        if (manager == null) return;
        Component nick = manager.getNick(event.getEntity().m_20148_());
        if (nick != null) {
            event.setDisplayname(nick);
        }
    }

    /**
     * HIGH priority runs before normal listeners, so a normal-priority listener still sees, and
     * may replace, the nickname set here.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        NickManager manager = EmServerUtils.getNickManager();
        if (manager == null) return;
        Component nick = manager.getNick(event.getEntity().m_20148_());
        if (nick != null) {
            event.setDisplayName(nick);
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NickManager manager = EmServerUtils.getNickManager();
            if (manager == null) return;
            // Refreshes this player's names if a nick is stored, and sends the joining client the
            // full nick map.
            manager.applyOnLogin(player);
        }
    }

    @SubscribeEvent
    public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            NickManager manager = EmServerUtils.getNickManager();
            if (manager == null) return;
            manager.cleanupOnLogout(player);
        }
    }
}
