// Stand-in for the host (the game server's player): its connection, permissions, position, and its display and
// tab names, which come from Forge's name events.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundPlayerInfoUpdatePacket;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private static int lastEntityId;

    public final MinecraftServer f_8924_;
    public final ServerGamePacketListenerImpl f_8906_;
    /**
     * Ids count only players here, starting at 1; the game draws entity ids from one counter
     * shared by all entities.
     */
    private final int entityId = ++lastEntityId;
    private ServerLevel level;
    private double x, y = 64, z;
    private float yRot, xRot;
    private Component displayName;
    private Component tabListDisplayName;
    private boolean tabListNameKnown;

    public ServerPlayer(MinecraftServer server, GameProfile profile) {
        super(profile);
        this.f_8924_ = server;
        this.f_8906_ = new ServerGamePacketListenerImpl(profile.getName());
        this.level = server.overworld;
    }

    public MinecraftServer m_20194_() {
        return f_8924_;
    }

    public int m_19879_() {
        return entityId;
    }

    public Component m_5446_() {
        if (displayName == null) refreshDisplayName();
        return displayName;
    }

    public void refreshDisplayName() {
        PlayerEvent.NameFormat event = new PlayerEvent.NameFormat(this, m_7755_());
        MinecraftForge.EVENT_BUS.post(event);
        displayName = event.getDisplayname();
    }

    public Component getTabListDisplayName() {
        if (!tabListNameKnown) updateTabListName();
        return tabListDisplayName;
    }

    public void refreshTabListName() {
        updateTabListName();
        f_8924_.m_6846_().broadcastAll(new ClientboundPlayerInfoUpdatePacket(false, List.of(this)));
    }

    private void updateTabListName() {
        PlayerEvent.TabListNameFormat event = new PlayerEvent.TabListNameFormat(this);
        MinecraftForge.EVENT_BUS.post(event);
        tabListDisplayName = event.getDisplayName();
        tabListNameKnown = true;
    }

    public void m_213846_(Component message) {
        f_8906_.m_9829_(new ClientboundSystemChatPacket(message, false));
    }

    /** Operators have level 4, everyone else 0. */
    public boolean m_20310_(int level) {
        // The game takes each operator's level from its op entry or the server's configured
        // default instead of a fixed 4.
        return f_8924_.m_6846_().permissionLevel(m_36316_()) >= level;
    }

    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        this.level = level;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yRot = yRot;
        this.xRot = xRot;
        // Only the fields change and a line is sent here; the game's teleport moves the player
        // into the other level when it differs.
        f_8906_.m_9829_(client -> "teleport: " + x + " " + y + " " + z);
    }

    public ServerLevel m_284548_() {
        return level;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public float m_146908_() {
        return yRot;
    }

    public float m_146909_() {
        return xRot;
    }
}
