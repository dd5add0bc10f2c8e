// Stand-in for the Bukkit server API: a joined player, with its place, armour and held item.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender {

    private final PrintStream out;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<String>();
    private boolean op;
    private Location location;

    public Player(String name, Location location, PrintStream out) {
        super(name, System.currentTimeMillis());
        this.location = location;
        this.out = out;
    }

    /**
     * Prints the message as "[name] text", without colour codes.
     */
    @Override
    public void sendMessage(String message) {
        out.println("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    /**
     * An op has every permission; any other player only those it was given.
     */
    @Override
    public boolean hasPermission(String permission) {
        // Ops get every node here; in Bukkit, nodes that default to false stay unset for ops.
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }
}
