// Stand-in for the host (the game's packets): a system line in the client's chat, or over its hotbar.
package net.minecraft.network.protocol.game;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;

public class ClientboundSystemChatPacket implements Packet<ClientPacketListener> {
    private final Component content;
    private final boolean overlay;

    public ClientboundSystemChatPacket(Component content, boolean overlay) {
        this.content = content;
        this.overlay = overlay;
    }

    @Override
    public String apply(ClientPacketListener client) {
        return (overlay ? "overlay: " : "chat: ") + content.codes();
    }
}
