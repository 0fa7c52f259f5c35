/*
 * Tests /vanish as each player sees it. Non-ops lose the vanished player from tab and world and
 * get fake leave and join lines, while ops keep seeing them greyed. Vanished chat reaches only ops
 * and the sender. The hiding is reapplied for joiners, on respawn and on a dimension change, until
 * logout.
 */
package com.quamerel.emserverutils.vanish;

import static com.quamerel.emserverutils.Host.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quamerel.emserverutils.Host;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class VanishTest {

    @Test
    void vanishHidesFromNonOpsUntilToggledBack(@TempDir Path world) {
        String out = Host.run(world, "join Alice", "join Bob", "join Carol", "op Alice", "op Carol",
                "Alice: /vanish", "tab Carol", "Alice: /vanish", "Bob: /vanish");
        assertPrinted(out, "[Bob] tab remove: Alice", "[Bob] remove entities: [", "[Bob] chat: &eAlice left the game",
                "tab of Carol: &7Alice", "[Alice] chat: &aYou are now vanished.",
                "[Bob] tab add: Alice", "[Alice] teleport: ", "[Bob] add player: Alice\n",
                "[Bob] chat: &eAlice joined the game",
                "[Alice] chat: &aYou are no longer vanished.",
                "[Bob] chat: &cUnknown or incomplete command: vanish");
        // Carol is an op, so nothing about Alice may be removed from or re-added to her view.
        assertFalse(out.contains("[Carol] tab remove") || out.contains("[Carol] remove entities") || out.contains("[Carol] add player")
                || out.contains("[Carol] chat: &eAlice"));
        // Bob is not an op and cannot run /vanish, so no vanish message may reach him.
        assertFalse(out.contains("[Bob] chat: &aYou are"));
    }

    @Test
    void vanishedChatReachesOnlyOpsAndTheSender(@TempDir Path world) {
        String out = Host.run(world, "join Alice", "join Bob", "join Carol", "op Alice", "op Carol", "Alice: /vanish", "Alice: psst");
        assertPrinted(out, "[Alice] chat: &7<Alice> psst", "[Carol] chat: &7<Alice> psst");
        // Bob is the only non-op, so none of his lines may carry the message.
        assertTrue(out.lines().noneMatch(line -> line.startsWith("[Bob]") && line.contains("psst")));
    }

    @Test
    void vanishIsUpheldForJoinersRespawnAndDimensionAndEndsAtLogout(@TempDir Path world) {
        String out = Host.run(world, "join Alice", "op Alice", "Alice: /vanish", "join Dave", "respawn Alice",
                "dimension Alice", "leave Alice", "join Alice", "join Erin");
        assertPrinted(out, "[Dave] tab remove: Alice");
        // Hidden on joining, again on respawn and on the dimension change.
        assertEquals(3, out.lines().filter(line -> line.startsWith("[Dave] remove entities: ")).count());
        // Alice logged out while vanished and rejoined, so Erin, joining later, must have nothing
        // hidden from her.
        assertFalse(out.contains("[Erin] tab remove"));
    }

    @Test
    void opWhoJoinsWhileSomeoneIsVanishedSeesThem(@TempDir Path world) {
        String out = Host.run(world, "join Alice", "op Alice", "op Frank", "Alice: /vanish", "join Frank");
        // An op who joins sees the vanished player in the tab add, greyed with &7.
        assertPrinted(out, "[Frank] tab add: Alice as &7Alice, Frank");
        assertFalse(out.contains("[Frank] tab remove") || out.contains("[Frank] remove entities"));
    }
}
