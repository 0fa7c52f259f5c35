// Stand-in for the host (the game server's player list): who is online, who is an operator, joining and leaving
// in the game's order, and sending to everyone.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoRemovePacket;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    /**
     * Operators live only in memory here; the game keeps them in a file, each with its own level.
     */
    private final Set<UUID> operators = new HashSet<>();

    public List<ServerPlayer> m_11314_() {
        return players;
    }

    public ServerPlayer m_11259_(UUID uuid) {
        return players.stream().filter(p -> p.m_20148_().equals(uuid)).findFirst().orElse(null);
    }

    public ServerPlayer getPlayerByName(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equals(name)).findFirst().orElse(null);
    }

    public boolean m_11303_(GameProfile profile) {
        return operators.contains(profile.getId());
    }

    public void op(GameProfile profile) {
        operators.add(profile.getId());
    }

    public int permissionLevel(GameProfile profile) {
        return m_11303_(profile) ? 4 : 0;
    }

    public void broadcastSystemMessage(Component message, boolean overlay) {
        broadcastAll(new ClientboundSystemChatPacket(message, overlay));
    }

    public void broadcastAll(Packet<?> packet) {
        for (ServerPlayer player : players) {
            player.f_8906_.m_9829_(packet);
        }
    }

    public void placeNewPlayer(ServerPlayer player) {
        // The game uses a different join message when the player's name changed since the last
        // login; here it never does.
        broadcastSystemMessage(Component.m_237110_("multiplayer.player.joined", player.m_5446_()).m_130940_(ChatFormatting.YELLOW), false);
        players.add(player);
        for (ServerPlayer other : players) {
            other.f_8906_.m_9829_(ClientboundPlayerInfoUpdatePacket.m_247122_(other == player ? players : List.of(player)));
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public void remove(ServerPlayer player) {
        broadcastSystemMessage(Component.m_237110_("multiplayer.player.left", player.m_5446_()).m_130940_(ChatFormatting.YELLOW), false);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        broadcastAll(new ClientboundPlayerInfoRemovePacket(List.of(player.m_20148_())));
    }
}
