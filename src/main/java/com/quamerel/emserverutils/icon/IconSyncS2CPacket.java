/*
 * Server-to-client message holding each player's nametag icons as text plus a before-name flag.
 * toBytes writes the player count, then for each player a UUID, an icon count and the icon/flag
 * pairs. The buffer constructor reads the same fields in the same order, so the two must be
 * changed together.
 */
package com.quamerel.emserverutils.icon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

public class IconSyncS2CPacket {
    /**
     * On the sending side this holds the map passed in by the caller as-is, without copying it.
     */
    private final Map<UUID, List<Entry>> icons;

    /**
     * Carries no location flags, since only nametag icons are put into the packet.
     */
    public static class Entry {
        private final Component icon;
        private final boolean beforeName;

        public Entry(Component icon, boolean beforeName) {
            this.icon = icon;
            this.beforeName = beforeName;
        }

        public Component getIcon() { return icon; }
        public boolean isBeforeName() { return beforeName; }
    }

    public IconSyncS2CPacket(Map<UUID, List<Entry>> icons) {
        this.icons = icons;
    }

    public IconSyncS2CPacket(FriendlyByteBuf buf) {
        // The player count sizes the map up front, and the loops read fields in the order toBytes
        // wrote them.
        int playerCount = buf.m_130242_();
        this.icons = new HashMap<>(playerCount);
        for (int i = 0; i < playerCount; i++) {
            UUID uuid = buf.m_130259_();
            int iconCount = buf.m_130242_();
            List<Entry> entries = new ArrayList<>(iconCount);
            for (int j = 0; j < iconCount; j++) {
                Component icon = buf.m_130238_();
                boolean beforeName = buf.readBoolean();
                entries.add(new Entry(icon, beforeName));
            }
            // A repeated UUID in the stream would overwrite the earlier list, though the sender's
            // map cannot contain one.
            this.icons.put(uuid, entries);
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(icons.size());
        icons.forEach((uuid, entries) -> {
            buf.m_130077_(uuid);
            buf.m_130130_(entries.size());
            for (Entry entry : entries) {
                // Icon text is written before its flag, matching the read order in the buffer
                // constructor.
                buf.m_130083_(entry.icon);
                buf.writeBoolean(entry.beforeName);
            }
        });
    }

    public Map<UUID, List<Entry>> getIcons() {
        return icons;
    }
}
