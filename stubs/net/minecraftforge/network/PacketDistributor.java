// Stand-in for the host (Forge's network): who a channel message goes to.
package net.minecraftforge.network;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PacketDistributor<T> {
    /** Every player of the running server. */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(
            unused -> MinecraftServer.current == null ? List.of() : List.copyOf(MinecraftServer.current.m_6846_().m_11314_()));
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));

    private final Function<Supplier<T>, List<ServerPlayer>> players;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> players) {
        this.players = players;
    }

    /**
     * The players are collected here, when the target is built, whereas Forge reads the server's
     * player list only as the packet is sent.
     */
    public PacketTarget noArg() {
        return new PacketTarget(players.apply(null));
    }

    public PacketTarget with(Supplier<T> argument) {
        return new PacketTarget(players.apply(argument));
    }

    public static class PacketTarget {
        public final List<ServerPlayer> players;

        PacketTarget(List<ServerPlayer> players) {
            this.players = players;
        }
    }
}
