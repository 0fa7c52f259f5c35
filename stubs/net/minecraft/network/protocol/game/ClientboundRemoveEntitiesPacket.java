// Stand-in for the host (the game's packets): removes entities from the client's world.
package net.minecraft.network.protocol.game;

import java.util.Arrays;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;

public class ClientboundRemoveEntitiesPacket implements Packet<ClientPacketListener> {
    private final int[] entityIds;

    public ClientboundRemoveEntitiesPacket(int... entityIds) {
        this.entityIds = entityIds;
    }

    @Override
    public String apply(ClientPacketListener client) {
        return "remove entities: " + Arrays.toString(entityIds);
    }
}
