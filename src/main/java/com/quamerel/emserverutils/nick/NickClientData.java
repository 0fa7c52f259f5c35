package com.quamerel.emserverutils.nick;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * Client-side cache of all nicknames.
 * Since nicks always display in chat/tab/etc., every client needs all of them.
 */
public class NickClientData {

    /**
     * Holds parsed components, so the raw codes are not parsed again on every lookup.
     */
    private static final Map<UUID, Component> NICKS = new ConcurrentHashMap<>();

    /** Replaces all nicknames from a server sync packet. */
    public static void setNicks(Map<UUID, String> rawNicks) {
        // Full replace: a nick missing from the packet, such as one just cleared, disappears here.
        NICKS.clear();
        rawNicks.forEach((uuid, raw) -> NICKS.put(uuid, NickManager.parseColorCodes(raw)));
    }

    /** Returns the parsed nickname component for a player, or null if none set. */
    @Nullable
    public static Component getNick(UUID uuid) {
        return NICKS.get(uuid);
    }

    public static void clear() {
        NICKS.clear();
    }
}
