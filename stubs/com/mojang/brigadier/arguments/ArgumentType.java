// Stand-in for the host (brigadier, which the game bundles): how much of the rest of a command line an argument takes.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    /** One word by default: up to the next space. */
    default int length(String rest) {
        int space = rest.indexOf(' ');
        return space < 0 ? rest.length() : space;
    }
}
