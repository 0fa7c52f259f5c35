// Stand-in for the host (the game's packets): drops tab-list entries on the client.
package net.minecraft.network.protocol.game;

import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.protocol.Packet;

public class ClientboundPlayerInfoRemovePacket implements Packet<ClientPacketListener> {
    private final List<UUID> profileIds;

    public ClientboundPlayerInfoRemovePacket(List<UUID> profileIds) {
        this.profileIds = profileIds;
    }

    @Override
    public String apply(ClientPacketListener client) {
        return "tab remove: " + profileIds.stream().map(id -> {
            // The game's packet only carries the ids, and the client's packet handler removes the
            // entries.
            PlayerInfo removed = client.players.remove(id);
            return removed != null ? removed.m_105312_().getName() : id.toString();
        }).collect(Collectors.joining(", "));
    }
}
