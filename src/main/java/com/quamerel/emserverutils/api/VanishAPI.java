/*
 * Static facade over vanish state that treats a missing VanishManager as nobody being vanished and
 * ignores changes made without one.
 */
package com.quamerel.emserverutils.api;

import com.quamerel.emserverutils.EmServerUtils;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

public class VanishAPI {
    public static boolean isVanished(ServerPlayer player) {
        return EmServerUtils.getVanishManager() != null && EmServerUtils.getVanishManager().isVanished(player);
    }

    public static boolean isVanished(UUID uuid) {
        return EmServerUtils.getVanishManager() != null && EmServerUtils.getVanishManager().isVanished(uuid);
    }

    /**
     * Compares with the current state first, so vanish or unvanish only runs on an actual change.
     * Asking for the state a player already has does nothing.
     */
    public static void setVanished(ServerPlayer player, boolean vanished) {
        if (EmServerUtils.getVanishManager() == null) return;
        if (vanished && !isVanished(player)) {
            EmServerUtils.getVanishManager().vanish(player);
        } else if (!vanished && isVanished(player)) {
            EmServerUtils.getVanishManager().unvanish(player);
        }
    }

    /**
     * Unlike setVanished, this leaves the direction of the change to the manager.
     */
    public static void toggle(ServerPlayer player) {
        if (EmServerUtils.getVanishManager() == null) return;
        EmServerUtils.getVanishManager().toggle(player);
    }
}
