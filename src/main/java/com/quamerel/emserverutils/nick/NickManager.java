/*
 * Keeps raw nickname strings with & format codes for each player ID, turns them into styled chat
 * components on each lookup, and stores them as JSON in the world's folder. setNick and clearNick
 * change the map, refresh the player's shown names, write the file and push the whole map to every
 * client, in that order. A login pushes the map to the joining client. Only raw strings are
 * stored, sent and saved; parsing happens on every getNick and on the client.
 */
package com.quamerel.emserverutils.nick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.network.PacketDistributor;

import org.slf4j.Logger;

public class NickManager {

    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final MinecraftServer server;
    /**
     * The key is the player ID and the value is the unparsed text as typed; the map lives in
     * memory between load and each save.
     */
    private final Map<UUID, String> nicknames = new HashMap<>();

    public NickManager(MinecraftServer server) {
        this.server = server;
    }

    public Component getNick(UUID uuid) {
        String raw = nicknames.get(uuid);
        // No entry gives null, which callers read as "use the normal name".
        if (raw == null) return null;
        return parseColorCodes(raw);
    }

    public void setNick(ServerPlayer player, String rawNick) {
        // Stored before the refresh, so anything that reads getNick during the refresh sees the
        // new value.
        nicknames.put(player.m_20148_(), rawNick);
        Component nickComponent = parseColorCodes(rawNick);
        updateDisplayNames(player);
        save();
        // Sends the full map, not just this change, so each client's cache is replaced wholesale.
        syncToAll();
        player.m_213846_(Component.m_237113_("Nickname set to: ").m_130940_(ChatFormatting.GREEN).m_7220_(nickComponent));
    }

    public void clearNick(ServerPlayer player) {
        nicknames.remove(player.m_20148_());
        updateDisplayNames(player);
        save();
        syncToAll();
        player.m_213846_(Component.m_237113_("Nickname cleared.").m_130940_(ChatFormatting.GREEN));
    }

    public void applyOnLogin(ServerPlayer player) {
        String raw = nicknames.get(player.m_20148_());
        if (raw != null) {
            updateDisplayNames(player);
        }
        // Sent whether or not this player has a nick, so the joining client also gets everyone
        // else's nicks.
        syncToPlayer(player);
    }

    public void cleanupOnLogout(ServerPlayer player) {
        // Nicknames persist across sessions; nothing to release on logout
    }

    private void updateDisplayNames(ServerPlayer player) {
        player.refreshDisplayName();
        player.refreshTabListName();
    }

    public void syncToAll() {
        // Copied so the packet holds a snapshot that later map changes cannot alter.
        NickSyncS2CPacket packet = new NickSyncS2CPacket(new HashMap<>(nicknames));
        NickNetwork.CHANNEL.send(PacketDistributor.ALL.noArg(), packet);
    }

    public void syncToPlayer(ServerPlayer player) {
        NickSyncS2CPacket packet = new NickSyncS2CPacket(new HashMap<>(nicknames));
        NickNetwork.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }

    /**
     * Walks the string once. Each & followed by a code character for which m_126645_ returns a
     * format flushes the pending text as one styled sibling and updates the style state. Example:
     * "&cRed&lBold" yields "Red" in red, then "Bold" in red and bold. A & at the end, or one
     * followed by a character with no format, stays as literal text. Empty input gives an empty
     * component.
     */
    public static Component parseColorCodes(String input) {
        MutableComponent result = Component.m_237119_();
        StringBuilder current = new StringBuilder();
        ChatFormatting currentColor = null;
        boolean bold = false, italic = false, underlined = false, strikethrough = false, obfuscated = false;

        for (int i = 0; i < input.length(); i++) {
            if (input.charAt(i) == '&' && i + 1 < input.length()) {
                char code = input.charAt(i + 1);
                ChatFormatting format = ChatFormatting.m_126645_(code);
                if (format != null) {
                    // Flush accumulated text
                    if (current.length() > 0) {
                        MutableComponent part = Component.m_237113_(current.toString());
                        if (currentColor != null) part.m_130940_(currentColor);
                        if (bold) part.m_130940_(ChatFormatting.BOLD);
                        if (italic) part.m_130940_(ChatFormatting.ITALIC);
                        if (underlined) part.m_130940_(ChatFormatting.UNDERLINE);
                        if (strikethrough) part.m_130940_(ChatFormatting.STRIKETHROUGH);
                        if (obfuscated) part.m_130940_(ChatFormatting.OBFUSCATED);
                        result.m_7220_(part);
                        current = new StringBuilder();
                    }

                    if (format == ChatFormatting.RESET) {
                        currentColor = null;
                        bold = italic = underlined = strikethrough = obfuscated = false;
                    } else if (format.m_126664_()) {
                        currentColor = format;
                        // A colour code also clears bold, italic and the other flags, so "&l&cX"
                        // renders X without bold.
                        bold = italic = underlined = strikethrough = obfuscated = false;
                    } else {
                        switch (format) {
                            case BOLD -> bold = true;
                            case ITALIC -> italic = true;
                            case UNDERLINE -> underlined = true;
                            case STRIKETHROUGH -> strikethrough = true;
                            case OBFUSCATED -> obfuscated = true;
                            default -> {}
                        }
                    }
                    i++; // skip format code char
                    continue;
                }
            }
            current.append(input.charAt(i));
        }

        // Flush remaining text
        if (current.length() > 0) {
            MutableComponent part = Component.m_237113_(current.toString());
            if (currentColor != null) part.m_130940_(currentColor);
            if (bold) part.m_130940_(ChatFormatting.BOLD);
            if (italic) part.m_130940_(ChatFormatting.ITALIC);
            if (underlined) part.m_130940_(ChatFormatting.UNDERLINE);
            if (strikethrough) part.m_130940_(ChatFormatting.STRIKETHROUGH);
            if (obfuscated) part.m_130940_(ChatFormatting.OBFUSCATED);
            result.m_7220_(part);
        }

        return result;
    }

    private Path getSavePath() {
        // The file sits in the folder that m_129843_ returns for f_78182_, so each world keeps its
        // own nicknames.
        return server.m_129843_(LevelResource.f_78182_).resolve("emserverutils_nicks.json");
    }

    public void save() {
        // Rewrites the whole file on each call; UUID keys become strings because JSON object keys
        // must be strings.
        try (Writer writer = Files.newBufferedWriter(getSavePath())) {
            Map<String, String> serializable = new HashMap<>();
            nicknames.forEach((uuid, nick) -> serializable.put(uuid.toString(), nick));
            GSON.toJson(serializable, writer);
        } catch (IOException e) {
            // A failed write is only logged; the in-memory map still holds the change.
            LOGGER.error("Failed to save nicknames", e);
        }
    }

    public void load() {
        Path path = getSavePath();
        // With no file yet, the current map is left as it is.
        if (!Files.exists(path)) return;
        try (Reader reader = Files.newBufferedReader(path)) {
            Type type = new TypeToken<Map<String, String>>() {}.getType();
            Map<String, String> loaded = GSON.fromJson(reader, type);
            // Gson returns null for an empty file; the map is then left untouched rather than
            // cleared.
            if (loaded != null) {
                nicknames.clear();
                loaded.forEach((uuidStr, nick) -> {
                    try {
                        nicknames.put(UUID.fromString(uuidStr), nick);
                    } catch (IllegalArgumentException e) {
                        LOGGER.warn("Invalid UUID in nick data: {}", uuidStr);
                    }
                });
            }
        } catch (IOException e) {
            LOGGER.error("Failed to load nicknames", e);
        }
    }
}
