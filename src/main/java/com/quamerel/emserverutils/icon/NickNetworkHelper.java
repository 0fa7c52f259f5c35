/*
 * Sends icon sync packets to the given target over the nick feature's network channel.
 */
package com.quamerel.emserverutils.icon;

import com.quamerel.emserverutils.nick.NickNetwork;

import net.minecraftforge.network.PacketDistributor;

public class NickNetworkHelper {
    public static void sendIconPacket(PacketDistributor.PacketTarget target, IconSyncS2CPacket packet) {
        NickNetwork.CHANNEL.send(target, packet);
    }
}
