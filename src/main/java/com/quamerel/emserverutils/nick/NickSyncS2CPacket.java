/*
 * Carries the full map from player ID to raw nick. toBytes writes the count and then the ID and
 * string pairs, and the buffer constructor reads them back in the same order.
 */
package com.quamerel.emserverutils.nick;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;

public class NickSyncS2CPacket {

    private final Map<UUID, String> nicks;

    public NickSyncS2CPacket(Map<UUID, String> nicks) {
        // Keeps the given map without copying it; NickManager passes a fresh copy.
        this.nicks = nicks;
    }

    public NickSyncS2CPacket(FriendlyByteBuf buf) {
        int size = buf.m_130242_();
        // The count that was sent also sets the map's initial capacity.
        this.nicks = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            UUID uuid = buf.m_130259_();
            String rawNick = buf.m_130277_();
            nicks.put(uuid, rawNick);
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130130_(nicks.size());
        nicks.forEach((uuid, rawNick) -> {
            buf.m_130077_(uuid);
            buf.m_130070_(rawNick);
        });
    }

    public Map<UUID, String> getNicks() {
        return nicks;
    }
}
