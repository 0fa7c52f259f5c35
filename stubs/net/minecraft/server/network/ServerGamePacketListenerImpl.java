// Stand-in for the host (the game server's connection to one player): each packet sent reaches that player's
// client and is printed as "[NAME] ...".
package net.minecraft.server.network;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    public final ClientPacketListener client = new ClientPacketListener();
    private final String playerName;

    public ServerGamePacketListenerImpl(String playerName) {
        this.playerName = playerName;
    }

    @SuppressWarnings("unchecked")
    public void m_9829_(Packet<?> packet) {
        System.out.println("[" + playerName + "] " + ((Packet<ClientPacketListener>) packet).apply(client));
    }
}
