/*
 * Sets up one network channel that carries both the nickname sync and the icon sync from server to
 * client, and routes each into its client cache.
 */
package com.quamerel.emserverutils.nick;

import com.quamerel.emserverutils.icon.IconClientData;
import com.quamerel.emserverutils.icon.IconSyncS2CPacket;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class NickNetwork {

    private static final String PROTOCOL_VERSION = "1";

    // Accepts any remote protocol version
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("emserverutils", "nick"),
            () -> PROTOCOL_VERSION,
            s -> true,
            s -> true
    );

    public static void register() {
        // Discriminators 0 and 1 identify the message types on the wire, so both sides must
        // register them with the same numbers.
        CHANNEL.registerMessage(0, NickSyncS2CPacket.class,
                NickSyncS2CPacket::toBytes,
                NickSyncS2CPacket::new,
                (msg, ctx) -> {
                    // Handlers run off the main thread, so enqueueWork moves the cache replacement
                    // onto it. Marking the packet handled stops it from being reported as
                    // unhandled.
                    ctx.get().enqueueWork(() -> NickClientData.setNicks(msg.getNicks()));
                    ctx.get().setPacketHandled(true);
                },
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );

        CHANNEL.registerMessage(1, IconSyncS2CPacket.class,
                IconSyncS2CPacket::toBytes,
                IconSyncS2CPacket::new,
                (msg, ctx) -> {
                    ctx.get().enqueueWork(() -> IconClientData.setIcons(msg.getIcons()));
                    ctx.get().setPacketHandled(true);
                },
                Optional.of(NetworkDirection.PLAY_TO_CLIENT)
        );
    }
}
