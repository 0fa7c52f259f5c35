/*
 * Static facade over icon state for other code. Server-side calls forward to the current
 * IconManager; with no server running they do nothing or return an empty map or false. The two
 * client getters read the nametag entries last synced to this client, so they work without a
 * server-side manager.
 */
package com.quamerel.emserverutils.api;

import com.quamerel.emserverutils.EmServerUtils;
import com.quamerel.emserverutils.icon.IconClientData;
import com.quamerel.emserverutils.icon.IconData;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

public class IconAPI {

    /**
     * The IconData is built here. An existing icon with the same key for that player is replaced,
     * and the manager then re-renders the player's names and pushes a sync.
     */
    public static void setIcon(UUID playerUuid, String key, Component icon, boolean beforeName,
                                boolean showInChat, boolean showInTab, boolean showOnNametag) {
        if (EmServerUtils.getIconManager() == null) return;
        IconData data = new IconData(key, icon, beforeName, showInChat, showInTab, showOnNametag);
        EmServerUtils.getIconManager().setIcon(playerUuid, data);
    }

    public static void removeIcon(UUID playerUuid, String key) {
        if (EmServerUtils.getIconManager() == null) return;
        EmServerUtils.getIconManager().removeIcon(playerUuid, key);
    }

    public static void clearIcons(UUID playerUuid) {
        if (EmServerUtils.getIconManager() == null) return;
        EmServerUtils.getIconManager().clearIcons(playerUuid);
    }

    /**
     * Returns the manager's read-only view of the live map, not a copy, so it reflects later
     * changes.
     */
    public static Map<String, IconData> getIcons(UUID playerUuid) {
        if (EmServerUtils.getIconManager() == null) return Collections.emptyMap();
        return EmServerUtils.getIconManager().getIcons(playerUuid);
    }

    public static boolean hasIcons(UUID playerUuid) {
        if (EmServerUtils.getIconManager() == null) return false;
        return EmServerUtils.getIconManager().hasIcons(playerUuid);
    }

    /**
     * Null when this client holds no synced entries for the player, or when none of them sits
     * before the name.
     */
    @Nullable
    public static Component getClientPrefix(UUID playerUuid) {
        return IconClientData.getPrefix(playerUuid);
    }

    @Nullable
    public static Component getClientSuffix(UUID playerUuid) {
        return IconClientData.getSuffix(playerUuid);
    }
}
