/*
 * Client-side store of the nametag icons last received from the server, keyed by player UUID.
 * setIcons replaces the whole map on each sync, since every packet carries the full set. The
 * getters build a prefix or suffix from each entry's before-name flag, in the order received. The
 * map is concurrent, so lookups do not fail during a replacement, though a reader may briefly see
 * it empty between clear and putAll.
 */
package com.quamerel.emserverutils.icon;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

public class IconClientData {
    private static final Map<UUID, List<IconSyncS2CPacket.Entry>> ICONS = new ConcurrentHashMap<>();

    public static void setIcons(Map<UUID, List<IconSyncS2CPacket.Entry>> icons) {
        ICONS.clear();
        ICONS.putAll(icons);
    }

    @Nullable
    public static Component getPrefix(UUID uuid) {
        List<IconSyncS2CPacket.Entry> entries = ICONS.get(uuid);
        // No entry for the player gives null. A player with only after-name icons also gives null,
        // because result is never created in the loop.
        if (entries == null) return null;

        MutableComponent result = null;
        for (IconSyncS2CPacket.Entry entry : entries) {
            if (!entry.isBeforeName()) continue;
            if (result == null) result = Component.m_237119_();
            // Each prefix icon is followed by one space, so icons A and B give "A B " in front of
            // the name.
            result.m_7220_(entry.getIcon()).m_7220_(Component.m_237113_(" "));
        }
        return result;
    }

    @Nullable
    public static Component getSuffix(UUID uuid) {
        List<IconSyncS2CPacket.Entry> entries = ICONS.get(uuid);
        if (entries == null) return null;

        MutableComponent result = null;
        for (IconSyncS2CPacket.Entry entry : entries) {
            if (entry.isBeforeName()) continue;
            if (result == null) result = Component.m_237119_();
            // Mirrors the prefix with the space placed before each icon, giving " A B" after the
            // name.
            result.m_7220_(Component.m_237113_(" ")).m_7220_(entry.getIcon());
        }
        return result;
    }

    public static void clear() {
        ICONS.clear();
    }
}
