/*
 * Tests icons end to end. It covers how /icon changes chat lines, tab names and client payloads,
 * and how the command refuses bad arguments. It also checks the sync sent to a joining client and
 * how IconManager orders several icons in each location.
 */
package com.quamerel.emserverutils.icon;

import static com.quamerel.emserverutils.Host.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.quamerel.emserverutils.EmServerUtils;
import com.quamerel.emserverutils.Host;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IconTest {

    @Test
    void iconCommandDecoratesChatAndTabNamesAndSyncsNametags(@TempDir Path world) {
        String out = Host.run(world, "join Alice", "join Bob", "/icon set Bob before chat+tab+nametag &e*", "Bob: hi", "/icon clear Bob", "Bob: bye");
        // The chat and tab lines show a before-name icon rendered as the icon, a reset and a space
        // ahead of the name.
        assertPrinted(out, "[console] &aIcon set for Bob", "[Alice] tab name: Bob as &e*&r Bob",
                "[Alice] payload emserverutils:nick #1", "[Alice] chat: <&e*&r Bob> hi",
                "[console] &aIcons cleared for Bob", "[Alice] tab name: Bob\n", "[Alice] chat: <Bob> bye");
    }

    @Test
    void iconCommandRefusesABadPositionOrNoLocation(@TempDir Path world) {
        String out = Host.run(world, "join Bob", "/icon set Bob above chat X", "/icon set Bob before sidebar X");
        assertPrinted(out, "[console] &cPosition must be 'before' or 'after'",
                "[console] &cLocations must include chat, tab, and/or nametag (e.g. chat+tab)\n");
        // Neither refused command may set an icon or push a tab update for Bob.
        assertFalse(out.contains("Icon set") || out.contains("[Bob] tab name"));
    }

    @Test
    void joiningClientGetsTheNametagIcons(@TempDir Path world) {
        String out = Host.run(world, "join Bob", "/icon set Bob before nametag &e*", "join Carol");
        assertPrinted(out, "[Carol] payload emserverutils:nick #1");
        // A 1-byte payload would hold only the entry count, given the nick packet's 22-byte
        // one-entry layout in NickTest, so this check rules out an empty map.
        assertFalse(out.contains("[Carol] payload emserverutils:nick #1 (1 bytes)"));
    }

    @Test
    void iconsComposeInOrderPerLocationAndOnlyNametagOnesReachClients(@TempDir Path world) {
        MinecraftServer server = Host.start(world, "join Alice");
        UUID alice = server.m_6846_().getPlayerByName("Alice").m_20148_();
        IconManager icons = EmServerUtils.getIconManager();
        // The flags here read as before-name, chat, tab and nametag, as the strings built below
        // show.
        icons.setIcon(alice, new IconData("z", Component.m_237113_("A"), true, true, false, false));
        icons.setIcon(alice, new IconData("y", Component.m_237113_("B"), true, true, true, true));
        icons.setIcon(alice, new IconData("x", Component.m_237113_("C"), false, true, false, false));
        // Setting key z again replaces its text but keeps its first place, so the chat prefix
        // reads 'Z B ' rather than 'B Z '.
        icons.setIcon(alice, new IconData("z", Component.m_237113_("Z"), true, true, false, false));
        assertEquals("Z B ", icons.buildPrefix(alice, IconManager.Location.CHAT).getString());
        assertEquals(" C", icons.buildSuffix(alice, IconManager.Location.CHAT).getString());
        assertEquals("B ", icons.buildPrefix(alice, IconManager.Location.TAB).getString());
        // TAB has no after-name icon, so the suffix is null rather than empty.
        assertNull(icons.buildSuffix(alice, IconManager.Location.TAB));
        assertEquals("B ", IconClientData.getPrefix(alice).getString());
        assertNull(IconClientData.getSuffix(alice));

        // Removing every key must leave no icons and resync the client to no prefix.
        for (String key : List.of("x", "y", "z")) icons.removeIcon(alice, key);
        assertFalse(icons.hasIcons(alice));
        assertNull(IconClientData.getPrefix(alice));
        server.stop();
    }
}
