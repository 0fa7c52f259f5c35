// Stand-in for the host (the game's packets): adds tab-list entries on the client, or renames the ones it has.
package net.minecraft.network.protocol.game;

import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.PlayerInfo;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

public class ClientboundPlayerInfoUpdatePacket implements Packet<ClientPacketListener> {
    private final boolean add;
    private final List<PlayerInfo> entries;

    /** Add the players' entries, or only update the tab names of entries the client has. */
    public ClientboundPlayerInfoUpdatePacket(boolean add, Collection<ServerPlayer> players) {
        this.add = add;
        this.entries = players.stream().map(p -> new PlayerInfo(p.m_36316_(), p.getTabListDisplayName())).toList();
    }

    /**
     * Here this only adds the profile and tab name; the game's initializing packet also sets game
     * mode, latency, listing and chat session.
     */
    public static ClientboundPlayerInfoUpdatePacket m_247122_(Collection<ServerPlayer> players) {
        return new ClientboundPlayerInfoUpdatePacket(true, players);
    }

    @Override
    public String apply(ClientPacketListener client) {
        for (PlayerInfo entry : entries) {
            UUID id = entry.m_105312_().getId();
            if (add) {
                client.players.put(id, new PlayerInfo(entry.m_105312_(), entry.getTabListDisplayName()));
            } else if (client.players.containsKey(id)) {
                client.players.get(id).setTabListDisplayName(entry.getTabListDisplayName());
            }
        }
        return (add ? "tab add: " : "tab name: ") + entries.stream().map(entry -> entry.m_105312_().getName()
                + (entry.getTabListDisplayName() != null ? " as " + entry.getTabListDisplayName().codes() : ""))
                .collect(Collectors.joining(", "));
    }
}
