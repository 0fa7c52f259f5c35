// Stand-in for the host (the game's chat text): a literal or translatable part with its formats and appended
// parts. It crosses the wire as JSON through gson; a translatable part is filled in from the host's language lines.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    public static final Gson GSON = new Gson();
    /**
     * Only these three keys resolve here; as in the game, an unknown key shows as the key itself.
     */
    private static final Map<String, String> LANGUAGE = Map.of(
            "multiplayer.player.joined", "%s joined the game",
            "multiplayer.player.left", "%s left the game",
            "chat.type.text", "<%s> %s");

    private final String text;
    private final String translate;
    private final List<MutableComponent> with;
    private final TreeSet<ChatFormatting> style = new TreeSet<>();
    private final List<MutableComponent> extra = new ArrayList<>();

    MutableComponent(String text, String translate, List<MutableComponent> with) {
        this.text = text;
        this.translate = translate;
        this.with = with;
    }

    public MutableComponent m_7220_(Component sibling) {
        // Any other Component type fails this cast, while the game's method accepts any Component.
        extra.add((MutableComponent) sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting format) {
        addFormat(style, format);
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder();
        runs(new TreeSet<>()).forEach(run -> out.append(run.getValue()));
        return out.toString();
    }

    @Override
    public MutableComponent m_6881_() {
        return GSON.fromJson(GSON.toJson(this), MutableComponent.class);
    }

    @Override
    public String codes() {
        StringBuilder out = new StringBuilder();
        Set<ChatFormatting> shown = Set.of();
        for (Map.Entry<TreeSet<ChatFormatting>, String> run : runs(new TreeSet<>())) {
            if (run.getValue().isEmpty()) continue;
            TreeSet<ChatFormatting> formats = run.getKey();
            if (!formats.equals(shown)) {
                // A colour code clears the styles before it; a run with no colour needs a reset first.
                if (!shown.isEmpty() && (formats.isEmpty() || !formats.first().m_126664_())) out.append(ChatFormatting.RESET);
                formats.forEach(out::append);
                shown = formats;
            }
            out.append(run.getValue());
        }
        return out.toString();
    }

    /** The text in order, each piece with the formats it shows in. */
    private List<Map.Entry<TreeSet<ChatFormatting>, String>> runs(TreeSet<ChatFormatting> inherited) {
        TreeSet<ChatFormatting> formats = new TreeSet<>(inherited);
        style.forEach(format -> addFormat(formats, format));
        List<Map.Entry<TreeSet<ChatFormatting>, String>> runs = new ArrayList<>();
        if (text != null) runs.add(new SimpleEntry<>(formats, text));
        if (translate != null) {
            // Only plain %s is filled in, in order; positional forms such as %1$s, which the game
            // fills in, stay as text here.
            String[] pieces = LANGUAGE.getOrDefault(translate, translate).split("%s", -1);
            for (int i = 0; i < pieces.length; i++) {
                runs.add(new SimpleEntry<>(formats, pieces[i]));
                if (i < pieces.length - 1 && i < with.size()) runs.addAll(with.get(i).runs(formats));
            }
        }
        extra.forEach(sibling -> runs.addAll(sibling.runs(formats)));
        return runs;
    }

    private static void addFormat(TreeSet<ChatFormatting> formats, ChatFormatting format) {
        if (format.m_126664_()) formats.removeIf(ChatFormatting::m_126664_);
        formats.add(format);
    }
}
