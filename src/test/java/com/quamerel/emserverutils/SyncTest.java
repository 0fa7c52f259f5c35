/*
 * Tests the client-side nick and icon caches and the two sync packets. Server commands must leave
 * each cache holding exactly what the last sync sent, and the output of each packet's toBytes must
 * read back into an equal packet.
 */
package com.quamerel.emserverutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamerel.emserverutils.icon.IconClientData;
import com.quamerel.emserverutils.icon.IconSyncS2CPacket;
import com.quamerel.emserverutils.nick.NickClientData;
import com.quamerel.emserverutils.nick.NickManager;
import com.quamerel.emserverutils.nick.NickSyncS2CPacket;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SyncTest {

    @Test
    void clientsHoldWhatTheLastSyncSent(@TempDir Path world) {
        // The icon is set for nametag because nametag icons are the only ones that reach the
        // client cache (see IconTest).
        MinecraftServer server = Host.start(world, "join Alice", "op Alice", "Alice: /nick &cAl", "/icon set Alice before nametag &e*");
        UUID alice = server.m_6846_().getPlayerByName("Alice").m_20148_();
        assertEquals("&cAl", NickClientData.getNick(alice).codes());
        // A before-name icon comes back with a reset and a space after it, so '&e*' is stored as
        // '&e*&r '.
        assertEquals("&e*&r ", IconClientData.getPrefix(alice).codes());

        Main.handle(server, "Alice: /nick reset");
        Main.handle(server, "/icon clear Alice");
        // Reset and clear must remove the client entries, so both getters return null rather than
        // an empty value.
        assertNull(NickClientData.getNick(alice));
        assertNull(IconClientData.getPrefix(alice));
        server.stop();
    }

    @Test
    void syncPacketsSurviveTheWire() {
        UUID first = UUID.randomUUID();
        UUID second = UUID.randomUUID();
        Map<UUID, String> nicks = Map.of(first, "&cRed", second, "Plain");
        FriendlyByteBuf buf = new FriendlyByteBuf();
        // One buffer is reused for both packets, which relies on each reading constructor taking
        // exactly what toBytes wrote.
        new NickSyncS2CPacket(new HashMap<>(nicks)).toBytes(buf);
        assertEquals(nicks, new NickSyncS2CPacket(buf).getNicks());

        new IconSyncS2CPacket(Map.of(first, List.of(
                new IconSyncS2CPacket.Entry(NickManager.parseColorCodes("&eA&lB"), true),
                new IconSyncS2CPacket.Entry(NickManager.parseColorCodes("C"), false)))).toBytes(buf);
        List<IconSyncS2CPacket.Entry> icons = new IconSyncS2CPacket(buf).getIcons().get(first);
        // Codes come back normalised, with the colour active before a style repeated, so '&eA&lB'
        // reads back as '&eA&e&lB'.
        assertEquals("&eA&e&lB", icons.get(0).getIcon().codes());
        assertTrue(icons.get(0).isBeforeName());
        assertEquals("C", icons.get(1).getIcon().codes());
        assertFalse(icons.get(1).isBeforeName());
    }
}
