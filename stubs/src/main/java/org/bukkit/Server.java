// Stand-in for the Bukkit server API: the online and known players, plug-ins and services of the console server.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;

public class Server {

    private final Map<String, Player> onlinePlayers = new LinkedHashMap<String, Player>();
    private final Map<String, OfflinePlayer> knownPlayers = new LinkedHashMap<String, OfflinePlayer>();
    private final PluginManager pluginManager = new PluginManager();
    private final ServicesManager servicesManager = new ServicesManager();

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    /**
     * The online player of that name, without regard to case; null when nobody of that name is online.
     */
    public Player getPlayer(String name) {
        // Exact names only; Bukkit's getPlayer also takes the closest name that starts with it.
        return onlinePlayers.get(name.toLowerCase());
    }

    /**
     * A player that has joined since the server started, online or not; any other name has a last played time of 0.
     */
    public OfflinePlayer getOfflinePlayer(String name) {
        OfflinePlayer known = knownPlayers.get(name.toLowerCase());
        return known != null ? known : new OfflinePlayer(name, 0);
    }

    public void addPlayer(Player player) {
        onlinePlayers.put(player.getName().toLowerCase(), player);
        knownPlayers.put(player.getName().toLowerCase(), player);
    }

    public void removePlayer(Player player) {
        onlinePlayers.remove(player.getName().toLowerCase());
    }

    public int broadcastMessage(String message) {
        for (Player player : onlinePlayers.values()) {
            player.sendMessage(message);
        }
        return onlinePlayers.size();
    }
}
