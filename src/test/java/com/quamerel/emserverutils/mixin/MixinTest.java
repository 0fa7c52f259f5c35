/*
 * Starts a separate server process through Host.launch and checks three rendered results. The
 * first is the join and leave lines around a vanished player. The second is the nametag built as
 * prefix, nick and suffix. The third is the tab list, which shows ops the real name beside a nick.
 */
package com.quamerel.emserverutils.mixin;

import static com.quamerel.emserverutils.Host.assertPrinted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quamerel.emserverutils.Host;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Through the README's start, which weaves the Mixins into the host. */
class MixinTest {

    @Test
    void joinAndLeaveLinesOfVanishedPlayersReachNobody(@TempDir Path world) throws Exception {
        String out = Host.launch(world, "join Alice", "join Bob", "op Alice", "Alice: /nick Ally", "Alice: /vanish", "leave Alice", "join Carol");
        // Only the line vanishing itself sends.
        assertEquals(1, out.lines().filter(line -> line.equals("[Bob] chat: &eAlly left the game")).count());
        // The fake leave line sent on vanishing goes only to the others, never to the vanishing
        // player.
        assertFalse(out.contains("[Alice] chat: &eAlly left the game"));
        assertPrinted(out, "[Bob] chat: &eCarol joined the game");
    }

    @Test
    void nameTagIsPrefixNickSuffix(@TempDir Path world) throws Exception {
        String out = Host.launch(world, "join Alice", "join Bob", "op Alice", "Alice: /nick &cAl",
                "/icon set Alice after nametag &e*", "nametag Alice", "nametag Bob");
        assertPrinted(out, "nametag of Alice: &cAl&r &e*\n", "nametag of Bob: Bob\n");
    }

    @Test
    void opsSeeRealNamesBesideNicksInTheTabList(@TempDir Path world) throws Exception {
        String out = Host.launch(world, "join Alice", "join Bob", "op Alice", "Alice: /nick &cAl", "tab Alice", "tab Bob");
        // Only the op Alice sees '&7 (Alice)' after the nick; Bob sees the nick alone, and a
        // player without a nick shows plainly to both.
        assertPrinted(out, "tab of Alice: &cAl&7 (Alice)", "tab of Alice: Bob", "tab of Bob: &cAl\n", "tab of Bob: Bob");
    }
}
