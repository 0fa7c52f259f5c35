// Stand-in for the host (the game server's worlds): a level a player is in; nothing of the world is simulated.
package net.minecraft.server.level;

public class ServerLevel {
}
