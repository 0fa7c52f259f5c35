// Stand-in for the host (the game client's models): an empty type, as nothing is really drawn here.
package net.minecraft.client.model;

public class PlayerModel<T> {
}
