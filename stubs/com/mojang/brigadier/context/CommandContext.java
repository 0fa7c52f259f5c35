// Stand-in for the host (brigadier, which the game bundles): the source of a command and the text of its arguments.
package com.mojang.brigadier.context;

import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
    private final S source;
    private final Map<String, String> arguments = new HashMap<>();

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }

    public void putArgument(String name, String text) {
        arguments.put(name, text);
    }

    public String getArgument(String name) {
        return arguments.get(name);
    }
}
