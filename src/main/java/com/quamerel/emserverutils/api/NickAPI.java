/*
 * Static facade over nicknames. Server calls forward to the NickManager when one exists and
 * otherwise return null or do nothing; getClientNick reads client-side synced data instead.
 */
package com.quamerel.emserverutils.api;

import com.quamerel.emserverutils.EmServerUtils;
import com.quamerel.emserverutils.nick.NickClientData;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class NickAPI {
    @Nullable
    public static Component getNick(UUID uuid) {
        if (EmServerUtils.getNickManager() == null) return null;
        return EmServerUtils.getNickManager().getNick(uuid);
    }

    @Nullable
    public static Component getClientNick(UUID uuid) {
        return NickClientData.getNick(uuid);
    }

    /**
     * False whenever no server manager exists, even if a client-side nick is known.
     */
    public static boolean hasNick(UUID uuid) {
        return getNick(uuid) != null;
    }

    /**
     * Silently ignored when no server is running.
     */
    public static void setNick(ServerPlayer player, String rawNick) {
        if (EmServerUtils.getNickManager() == null) return;
        EmServerUtils.getNickManager().setNick(player, rawNick);
    }

    public static void clearNick(ServerPlayer player) {
        if (EmServerUtils.getNickManager() == null) return;
        EmServerUtils.getNickManager().clearNick(player);
    }
}
