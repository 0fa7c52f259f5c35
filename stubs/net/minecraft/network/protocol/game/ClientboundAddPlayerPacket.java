// Stand-in for the host (the game's packets): spawns a player's entity in the client's world.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.player.Player;

public class ClientboundAddPlayerPacket implements Packet<ClientPacketListener> {
    private final String name;

    public ClientboundAddPlayerPacket(Player player) {
        this.name = player.m_36316_().getName();
    }

    @Override
    public String apply(ClientPacketListener client) {
        return "add player: " + name;
    }
}
