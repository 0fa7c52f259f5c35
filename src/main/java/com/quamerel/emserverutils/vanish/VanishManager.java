/*
 * Tracks which player UUIDs are vanished and sends the packets that remove a vanished player's
 * tab-list entry and entity from other clients, or restore them. vanish and unvanish change the
 * set first, then send packets through PacketUtil, then call refreshTabListName, so the tab-list
 * listener in VanishEventHandler sees the new state. toggle picks between them by set membership,
 * while hideAllVanishedFrom and rehideFromAll re-send removal packets on login, respawn and
 * dimension change.
 */
package com.quamerel.emserverutils.vanish;

import com.quamerel.emserverutils.util.PacketUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundAddPlayerPacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundRemoveEntitiesPacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class VanishManager {
    /**
     * Held in memory only; an entry leaves on unvanish or on logout through clearVanish.
     */
    private final Set<UUID> vanished = new HashSet<>();

    public boolean isVanished(ServerPlayer player) {
        return vanished.contains(player.m_20148_());
    }

    /**
     * Lets callers test membership without a ServerPlayer.
     */
    public boolean isVanished(UUID uuid) {
        return vanished.contains(uuid);
    }

    public void vanish(ServerPlayer player) {
        // Must come before refreshTabListName below, because the tab-list listener checks
        // isVanished to grey the name.
        vanished.add(player.m_20148_());

        MinecraftServer server = player.m_20194_();

        // Remove from tab list for non-op players (using packet)
        ClientboundPlayerInfoRemovePacket removeInfoPacket = new ClientboundPlayerInfoRemovePacket(
            List.of(player.m_36316_().getId())
        );
        // The vanishing player and players passing m_20310_(2) are skipped, so they keep seeing
        // the tab-list entry.
        PacketUtil.sendToNonOps(server, player, removeInfoPacket);

        // Remove entity packet
        ClientboundRemoveEntitiesPacket removeEntityPacket = new ClientboundRemoveEntitiesPacket(
            player.m_19879_()
        );
        PacketUtil.sendToNonOps(server, player, removeEntityPacket);

        // Fake "left" message - sent directly to non-ops
        Component leftMsg = Component.m_237110_("multiplayer.player.left", player.m_5446_())
            .m_130940_(ChatFormatting.YELLOW);
        // false sends it as a chat line rather than an action-bar overlay, matching a real leave
        // message.
        ClientboundSystemChatPacket leftPacket = new ClientboundSystemChatPacket(leftMsg, false);
        PacketUtil.sendToNonOps(server, player, leftPacket);

        // Refresh the tab list name
        player.refreshTabListName();

        player.m_213846_(Component.m_237113_("You are now vanished.").m_130940_(ChatFormatting.GREEN));
    }

    public void unvanish(ServerPlayer player) {
        // Removed before refreshTabListName so the name loses its grey style.
        vanished.remove(player.m_20148_());

        MinecraftServer server = player.m_20194_();

        // Add back to tab list for non-ops
        ClientboundPlayerInfoUpdatePacket addInfoPacket = ClientboundPlayerInfoUpdatePacket.m_247122_(
            List.of(player)
        );
        PacketUtil.sendToNonOps(server, player, addInfoPacket);

        // Teleport the player to their current position
        player.m_8999_(player.m_284548_(), player.m_20185_(), player.m_20186_(), player.m_20189_(),
            player.m_146908_(), player.m_146909_());
        // A teleport within the same level reaches only the player's own client, and non-ops in
        // this level still track the player, so they get the player's entity spawned again.
        ClientboundAddPlayerPacket addPlayerPacket = new ClientboundAddPlayerPacket(player);
        // Same filter as sendToNonOps plus a same-level test, so viewers in other levels get no
        // spawn packet.
        for (ServerPlayer viewer : server.m_6846_().m_11314_()) {
            if (viewer != player && !viewer.m_20310_(2) && viewer.m_284548_() == player.m_284548_()) {
                PacketUtil.sendTo(viewer, addPlayerPacket);
            }
        }

        // Fake "joined" message
        Component joinedMsg = Component.m_237110_("multiplayer.player.joined", player.m_5446_())
            .m_130940_(ChatFormatting.YELLOW);
        ClientboundSystemChatPacket joinedPacket = new ClientboundSystemChatPacket(joinedMsg, false);
        // The joined message mirrors the left message sent by vanish and reaches the same group.
        PacketUtil.sendToNonOps(server, player, joinedPacket);

        // Refresh the tab list name
        player.refreshTabListName();

        player.m_213846_(Component.m_237113_("You are no longer vanished.").m_130940_(ChatFormatting.GREEN));
    }

    /**
     * Membership decides the branch, so repeated calls alternate between vanish and unvanish, each
     * with its packets and messages.
     */
    public void toggle(ServerPlayer player) {
        if (isVanished(player)) {
            unvanish(player);
        } else {
            vanish(player);
        }
    }

    /**
     * Only removes the UUID and sends no packets; it runs on logout.
     */
    public void clearVanish(UUID uuid) {
        vanished.remove(uuid);
    }

    public void hideAllVanishedFrom(ServerPlayer viewer, MinecraftServer server) {
        // Only hide vanished players from non-ops
        if (viewer.m_20310_(2)) return;

        for (UUID uuid : vanished) {
            // A UUID that m_11259_ cannot resolve yields null and is skipped. With two resolvable
            // vanished players, the viewer gets four packets, two per player.
            ServerPlayer vanishedPlayer = server.m_6846_().m_11259_(uuid);
            if (vanishedPlayer != null) {
                // Remove from tab list for this viewer
                ClientboundPlayerInfoRemovePacket removeInfoPacket = new ClientboundPlayerInfoRemovePacket(
                    List.of(vanishedPlayer.m_36316_().getId())
                );
                PacketUtil.sendTo(viewer, removeInfoPacket);

                // Remove entity
                ClientboundRemoveEntitiesPacket removeEntityPacket = new ClientboundRemoveEntitiesPacket(
                    vanishedPlayer.m_19879_()
                );
                PacketUtil.sendTo(viewer, removeEntityPacket);
            }
        }
    }

    public void rehideFromAll(ServerPlayer vanishedPlayer) {
        // Re-hide from all players who shouldn't see them (after respawn/dimension change)
        MinecraftServer server = vanishedPlayer.m_20194_();

        // Both packets are built once and reused for every recipient in the loop.
        ClientboundPlayerInfoRemovePacket removeInfoPacket = new ClientboundPlayerInfoRemovePacket(
            List.of(vanishedPlayer.m_36316_().getId())
        );

        ClientboundRemoveEntitiesPacket removeEntityPacket = new ClientboundRemoveEntitiesPacket(
            vanishedPlayer.m_19879_()
        );

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            // Same filter as sendToNonOps, done inline because each recipient gets two packets.
            if (player != vanishedPlayer && !player.m_20310_(2)) {
                PacketUtil.sendTo(player, removeInfoPacket);
                PacketUtil.sendTo(player, removeEntityPacket);
            }
        }
    }
}
