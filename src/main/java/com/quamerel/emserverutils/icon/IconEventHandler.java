/*
 * Forge listeners that add icons to player names on the server. The chat display name and the tab
 * list name are rebuilt as prefix, current name, suffix, using only icons enabled for that
 * location. A player who logs in is sent the full set of nametag icons. Each listener returns
 * early when no server manager exists.
 */
package com.quamerel.emserverutils.icon;

import com.quamerel.emserverutils.EmServerUtils;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class IconEventHandler {

    /**
     * HIGH priority runs before normal-priority listeners, so those later listeners see the name
     * with icons already attached.
     */
    @SubscribeEvent(priority = EventPriority.HIGH)
    public void onNameFormat(PlayerEvent.NameFormat event) {
        IconManager manager = EmServerUtils.getIconManager();
        if (manager == null) return;

        UUID uuid = event.getEntity().m_20148_();
        Component prefix = manager.buildPrefix(uuid, IconManager.Location.CHAT);
        Component suffix = manager.buildSuffix(uuid, IconManager.Location.CHAT);

        // Leaves the event untouched when no icon applies, so names set by other listeners pass
        // through unchanged.
        if (prefix == null && suffix == null) return;

        MutableComponent result = Component.m_237119_();
        if (prefix != null) result.m_7220_(prefix);
        // Wraps whatever name the event already holds, keeping changes from earlier listeners
        // between the icons.
        result.m_7220_(event.getDisplayname());
        if (suffix != null) result.m_7220_(suffix);
        event.setDisplayname(result);
    }

    /**
     * HIGHEST priority, so this runs before other tab list listeners.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public void onTabListNameFormat(PlayerEvent.TabListNameFormat event) {
        IconManager manager = EmServerUtils.getIconManager();
        if (manager == null) return;

        UUID uuid = event.getEntity().m_20148_();
        Component prefix = manager.buildPrefix(uuid, IconManager.Location.TAB);
        Component suffix = manager.buildSuffix(uuid, IconManager.Location.TAB);

        if (prefix == null && suffix == null) return;

        Component currentName = event.getDisplayName();
        // The tab name can be unset when nothing has set it yet, in which case the player's plain
        // name is used as the base.
        if (currentName == null) currentName = event.getEntity().m_7755_();

        MutableComponent result = Component.m_237119_();
        if (prefix != null) result.m_7220_(prefix);
        result.m_7220_(currentName);
        if (suffix != null) result.m_7220_(suffix);
        event.setDisplayName(result);
    }

    @SubscribeEvent
    public void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (event.getEntity() instanceof ServerPlayer player) {
            IconManager manager = EmServerUtils.getIconManager();
            if (manager == null) return;
            // A newly joined client has no synced icons yet, so it is sent the full current set
            // directly.
            manager.syncToPlayer(player);
        }
    }
}
