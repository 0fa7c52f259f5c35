// Stand-in for the host (the game's packets): applied on the receiving client, answering how it reads there.
package net.minecraft.network.protocol;

@FunctionalInterface
public interface Packet<T> {
    String apply(T client);
}
