package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.ClickEvent;

/**
 * Stand-in for whoever can send a command and be sent messages.
 */
public interface CommandSender {
    void sendMessage(String message);

    String getName();

    default Spigot spigot() {
        return new Spigot(this);
    }

    /**
     * Sends chat components as plain text, with a click's command in braces after the text it is
     * on.
     */
    class Spigot {
        CommandSender m_sender;

        public Spigot(CommandSender sender) {
            m_sender = sender;
        }

        public void sendMessage(BaseComponent... components) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < components.length; ++i) {
                text.append(components[i].toPlainText());
                ClickEvent click = components[i].getClickEvent();
                ClickEvent next = i + 1 < components.length ? components[i + 1].getClickEvent() : null;
                if (click != null && !click.equals(next)) {
                    text.append("{").append(click.getValue()).append("}");
                }
            }
            m_sender.sendMessage(text.toString());
        }
    }
}
