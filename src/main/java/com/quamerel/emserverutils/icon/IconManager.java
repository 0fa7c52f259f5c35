/*
 * Server-side owner of all player icons, held as a per-player map from key to IconData. setIcon,
 * removeIcon and clearIcons all finish with the same two steps. First the online player recomputes
 * its display and tab names, which fires the Forge name events where IconEventHandler calls
 * buildPrefix and buildSuffix. Then a full nametag sync is broadcast to all clients. The state
 * lives only in memory.
 */
package com.quamerel.emserverutils.icon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.PacketDistributor;

public class IconManager {
    private final MinecraftServer server;
    /**
     * Outer key is the player UUID. Inner maps are LinkedHashMaps, so icons render in the order
     * their keys were first added, and setting an existing key again keeps its original place.
     */
    private final Map<UUID, Map<String, IconData>> icons = new HashMap<>();

    public enum Location { CHAT, TAB, NAMETAG }

    public IconManager(MinecraftServer server) {
        this.server = server;
    }

    public void setIcon(UUID playerUuid, IconData data) {
        // Creates the player's inner map on the first icon; put replaces any icon with the same
        // key.
        icons.computeIfAbsent(playerUuid, k -> new LinkedHashMap<>()).put(data.getKey(), data);
        refreshDisplayNames(playerUuid);
        syncToAll();
    }

    public void removeIcon(UUID playerUuid, String key) {
        Map<String, IconData> playerIcons = icons.get(playerUuid);
        if (playerIcons != null) {
            playerIcons.remove(key);
            // Drops an emptied inner map, so hasIcons and the sync packet see no entry for that
            // player.
            if (playerIcons.isEmpty()) icons.remove(playerUuid);
        }
        // Refresh and sync run even when the player or key was unknown, so a sync is broadcast in
        // every case.
        refreshDisplayNames(playerUuid);
        syncToAll();
    }

    public void clearIcons(UUID playerUuid) {
        icons.remove(playerUuid);
        refreshDisplayNames(playerUuid);
        syncToAll();
    }

    public Map<String, IconData> getIcons(UUID playerUuid) {
        Map<String, IconData> playerIcons = icons.get(playerUuid);
        // Read-only view of the live inner map, so callers cannot change icons except through this
        // class.
        return playerIcons != null ? Collections.unmodifiableMap(playerIcons) : Collections.emptyMap();
    }

    public boolean hasIcons(UUID playerUuid) {
        Map<String, IconData> playerIcons = icons.get(playerUuid);
        return playerIcons != null && !playerIcons.isEmpty();
    }

    @Nullable
    public Component buildPrefix(UUID playerUuid, Location location) {
        Map<String, IconData> playerIcons = icons.get(playerUuid);
        if (playerIcons == null) return null;

        MutableComponent result = null;
        for (IconData data : playerIcons.values()) {
            // Keeps only icons marked before the name and enabled for the requested location.
            if (!data.isBeforeName() || !matchesLocation(data, location)) continue;
            // Created lazily, so null means no icon matched and the name listeners can leave the
            // name alone.
            if (result == null) result = Component.m_237119_();
            // Icons A and B before the name give A, space, B, space, leaving one space between the
            // last icon and the name.
            result.m_7220_(data.getIcon()).m_7220_(Component.m_237113_(" "));
        }
        return result;
    }

    @Nullable
    public Component buildSuffix(UUID playerUuid, Location location) {
        Map<String, IconData> playerIcons = icons.get(playerUuid);
        if (playerIcons == null) return null;

        MutableComponent result = null;
        for (IconData data : playerIcons.values()) {
            if (data.isBeforeName() || !matchesLocation(data, location)) continue;
            if (result == null) result = Component.m_237119_();
            // Puts the space first: icons A and B after the name give space, A, space, B.
            result.m_7220_(Component.m_237113_(" ")).m_7220_(data.getIcon());
        }
        return result;
    }

    private boolean matchesLocation(IconData data, Location location) {
        // Exhaustive switch over the enum, so adding a Location value needs a new case here.
        return switch (location) {
            case CHAT -> data.isShowInChat();
            case TAB -> data.isShowInTab();
            case NAMETAG -> data.isShowOnNametag();
        };
    }

    private void refreshDisplayNames(UUID playerUuid) {
        // The player-list lookup yields null for players who are not online, and those players are
        // skipped.
        ServerPlayer player = server.m_6846_().m_11259_(playerUuid);
        if (player != null) {
            player.refreshDisplayName();
            player.refreshTabListName();
        }
    }

    public void syncToAll() {
        // Each sync carries the full nametag set for every player rather than a change, which
        // matches IconClientData replacing its whole map.
        IconSyncS2CPacket packet = buildSyncPacket();
        NickNetworkHelper.sendIconPacket(PacketDistributor.ALL.noArg(), packet);
    }

    public void syncToPlayer(ServerPlayer player) {
        IconSyncS2CPacket packet = buildSyncPacket();
        // Used on login, so only the joining client receives the current set.
        NickNetworkHelper.sendIconPacket(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    // Only nametag icons are sent to clients; chat and tab are formatted server-side.
    private IconSyncS2CPacket buildSyncPacket() {
        Map<UUID, List<IconSyncS2CPacket.Entry>> syncData = new HashMap<>();
        // Players with no nametag-enabled icon are left out entirely, so clients get no entry for
        // them.
        for (var entry : icons.entrySet()) {
            List<IconSyncS2CPacket.Entry> entries = new ArrayList<>();
            for (IconData data : entry.getValue().values()) {
                if (data.isShowOnNametag()) {
                    entries.add(new IconSyncS2CPacket.Entry(data.getIcon(), data.isBeforeName()));
                }
            }
            if (!entries.isEmpty()) {
                syncData.put(entry.getKey(), entries);
            }
        }
        return new IconSyncS2CPacket(syncData);
    }
}
