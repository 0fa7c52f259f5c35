/*
 * Exercises the static VanishAPI, NickAPI and IconAPI entry points in two situations. With a
 * running server, each call must reach its manager and the client caches. With no server, setters
 * must do nothing and getters must answer false, null or empty.
 */
package com.quamerel.emserverutils.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;
import com.quamerel.emserverutils.Host;

import java.nio.file.Path;
import java.util.Set;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApiTest {

    @Test
    void apiReachesTheManagersWhileAServerRuns(@TempDir Path world) {
        MinecraftServer server = Host.start(world, "join Alice");
        ServerPlayer alice = server.m_6846_().getPlayerByName("Alice");
        UUID id = alice.m_20148_();

        VanishAPI.setVanished(alice, true);
        // The player overload and the UUID overload must agree on the state.
        assertTrue(VanishAPI.isVanished(alice) && VanishAPI.isVanished(id));
        VanishAPI.toggle(alice);
        assertFalse(VanishAPI.isVanished(id));

        NickAPI.setNick(alice, "&aAl");
        assertTrue(NickAPI.hasNick(id));
        assertEquals("&aAl", NickAPI.getNick(id).codes());
        // getClientNick reads the client cache, so this shows the nick was synced as well as
        // stored.
        assertEquals("&aAl", NickAPI.getClientNick(id).codes());
        NickAPI.clearNick(alice);
        assertNull(NickAPI.getNick(id));

        // Going by the results, these flags make an after-name icon that reaches clients: the
        // client gets ' *' as a suffix and no prefix.
        IconAPI.setIcon(id, "k", Component.m_237113_("*"), false, false, false, true);
        assertEquals(Set.of("k"), IconAPI.getIcons(id).keySet());
        assertEquals(" *", IconAPI.getClientSuffix(id).getString());
        assertNull(IconAPI.getClientPrefix(id));
        IconAPI.removeIcon(id, "k");
        assertFalse(IconAPI.hasIcons(id));
        // The icon is set again with every flag on, to show that clearIcons drops a full icon in
        // one call.
        IconAPI.setIcon(id, "k", Component.m_237113_("*"), true, true, true, true);
        IconAPI.clearIcons(id);
        assertFalse(IconAPI.hasIcons(id));
        server.stop();
    }

    @Test
    void apiDoesNothingWhileNoServerRuns(@TempDir Path world) {
        // The player's server is built but never started, so no managers exist and every API call
        // below must fall through quietly.
        ServerPlayer ghost = new ServerPlayer(new MinecraftServer(world), new GameProfile(UUID.randomUUID(), "Ghost"));
        UUID id = ghost.m_20148_();
        VanishAPI.setVanished(ghost, true);
        VanishAPI.toggle(ghost);
        assertFalse(VanishAPI.isVanished(ghost) || VanishAPI.isVanished(id));
        NickAPI.setNick(ghost, "Boo");
        NickAPI.clearNick(ghost);
        assertNull(NickAPI.getNick(id));
        assertFalse(NickAPI.hasNick(id));
        IconAPI.setIcon(id, "k", Component.m_237113_("*"), true, true, true, true);
        IconAPI.removeIcon(id, "k");
        IconAPI.clearIcons(id);
        assertFalse(IconAPI.hasIcons(id));
        assertTrue(IconAPI.getIcons(id).isEmpty());
    }
}
