/*
 * Describes one icon: its key, its text, which side of the name it goes on, and in which of chat,
 * tab list and nametag it shows. All fields are final and set once in the constructor.
 */
package com.quamerel.emserverutils.icon;

import net.minecraft.network.chat.Component;

public class IconData {
    /**
     * Identifies the icon within one player's set. Storing another icon with the same key replaces
     * this one, and removal is done by key.
     */
    private final String key;
    private final Component icon;
    /**
     * True places the icon before the name, false after it.
     */
    private final boolean beforeName;
    private final boolean showInChat;
    private final boolean showInTab;
    private final boolean showOnNametag;

    public IconData(String key, Component icon, boolean beforeName, boolean showInChat,
                    boolean showInTab, boolean showOnNametag) {
        this.key = key;
        this.icon = icon;
        this.beforeName = beforeName;
        this.showInChat = showInChat;
        this.showInTab = showInTab;
        this.showOnNametag = showOnNametag;
    }

    public String getKey() { return key; }
    public Component getIcon() { return icon; }
    public boolean isBeforeName() { return beforeName; }
    public boolean isShowInChat() { return showInChat; }
    public boolean isShowInTab() { return showInTab; }
    public boolean isShowOnNametag() { return showOnNametag; }
}
