package org.bukkit;

/**
 * Stand-in for Bukkit's legacy chat colours: each prints as its section-sign code.
 */
public enum ChatColor {
    BLACK('0'), GOLD('6'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), WHITE('f'), BOLD('l');

    final char m_code;

    ChatColor(char code) {
        m_code = code;
    }

    /**
     * The text with every colour and format code taken out.
     */
    public static String stripColor(String text) {
        // Any character after the section sign is removed, not only Bukkit's valid codes.
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }

    @Override
    public String toString() {
        return "\u00a7" + m_code;
    }
}
