// Stand-in for the host (brigadier, which the game bundles): a command that cannot run, with the reason shown to its source.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
