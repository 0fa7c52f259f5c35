// Stand-in for the host (the game's chat text): literal and translatable text with styles and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

public interface Component {
    static MutableComponent m_237119_() {
        return m_237113_("");
    }

    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text, null, List.of());
    }

    static MutableComponent m_237110_(String key, Object... args) {
        List<MutableComponent> with = new ArrayList<>();
        for (Object arg : args) {
            with.add(arg instanceof MutableComponent component ? component : m_237113_(String.valueOf(arg)));
        }
        return new MutableComponent(null, key, with);
    }

    String getString();

    MutableComponent m_6881_();

    /** The text with the & codes of each styled run in front of it, as the console shows it. */
    String codes();
}
