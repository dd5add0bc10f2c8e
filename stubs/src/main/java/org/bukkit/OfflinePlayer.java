// Stand-in for the Bukkit server API: a player known to the server, online or not.
package org.bukkit;

public class OfflinePlayer {

    private final String name;
    private final long lastPlayed;

    public OfflinePlayer(String name, long lastPlayed) {
        this.name = name;
        this.lastPlayed = lastPlayed;
    }

    public String getName() {
        return name;
    }

    public long getLastPlayed() {
        return lastPlayed;
    }
}
