// Stand-in for the Bukkit server API: whoever can type commands and be sent messages.
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    String getName();

    boolean hasPermission(String permission);
}
