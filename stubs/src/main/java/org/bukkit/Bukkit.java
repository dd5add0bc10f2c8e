// Stand-in for the Bukkit server API (no Minecraft server here): the static handle on the running server.
package org.bukkit;

import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    private Bukkit() {
    }

    public static Server getServer() {
        return server;
    }

    /**
     * Can be set again; Bukkit throws when a server is already set.
     */
    public static void setServer(Server newServer) {
        server = newServer;
    }

    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }
}
