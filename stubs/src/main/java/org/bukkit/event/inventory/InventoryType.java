// Stand-in for the Bukkit server API: kinds of inventory and of their slots.
package org.bukkit.event.inventory;

public enum InventoryType {
    PLAYER;

    public enum SlotType {
        ARMOR, CONTAINER, QUICKBAR
    }
}
