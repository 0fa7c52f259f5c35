// Stand-in for the host (the game's text formats): the 16 colours, the styles and RESET, each with its code.
package net.minecraft;

public enum ChatFormatting {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'), GRAY('7'),
    DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f'),
    OBFUSCATED('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    private final char code;

    ChatFormatting(char code) {
        this.code = code;
    }

    /** The format with this code, in either case, or null. */
    public static ChatFormatting m_126645_(char code) {
        for (ChatFormatting format : values()) {
            if (format.code == Character.toLowerCase(code)) return format;
        }
        return null;
    }

    /** Is a colour: the colours come first. */
    public boolean m_126664_() {
        return ordinal() < OBFUSCATED.ordinal();
    }

    /** The form the console shows and /nick takes. */
    @Override
    public String toString() {
        return "&" + code;
    }
}
