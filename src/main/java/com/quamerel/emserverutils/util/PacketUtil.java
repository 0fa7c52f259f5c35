/*
 * Static helpers that hand one prebuilt packet to chosen players' connections through
 * f_8906_.m_9829_, picking recipients from server.m_6846_().m_11314_() by reference identity and
 * by the m_20310_(2) check.
 */
package com.quamerel.emserverutils.util;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PacketUtil {
    public static void sendToAllExcept(MinecraftServer server, ServerPlayer excluded, Packet<?> packet) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // This is a reference comparison, so a null excluded leaves no one out.
            if (player != excluded) {
                player.f_8906_.m_9829_(packet);
            }
        }
    }

    public static void sendToNonOps(MinecraftServer server, ServerPlayer excluded, Packet<?> packet) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Skips the excluded player and anyone for whom m_20310_(2) is true; VanishManager
            // uses this filter for its hide and reveal packets.
            if (player != excluded && !player.m_20310_(2)) {
                player.f_8906_.m_9829_(packet);
            }
        }
    }

    public static void sendTo(ServerPlayer player, Packet<?> packet) {
        player.f_8906_.m_9829_(packet);
    }

    public static void sendToAll(MinecraftServer server, Packet<?> packet) {
        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            player.f_8906_.m_9829_(packet);
        }
    }
}
