// Stand-in for the Bukkit server API: a player's armour slots and hotbar.
package org.bukkit.inventory;

public class PlayerInventory {

    private final ItemStack[] hotbar = new ItemStack[9];
    private int heldItemSlot;
    private ItemStack helmet;
    private ItemStack chestplate;
    private ItemStack leggings;
    private ItemStack boots;

    public int getHeldItemSlot() {
        return heldItemSlot;
    }

    /**
     * Null for an empty hand.
     */
    public ItemStack getItemInHand() {
        return hotbar[heldItemSlot];
    }

    public void setItemInHand(ItemStack item) {
        hotbar[heldItemSlot] = item;
    }

    public ItemStack getHelmet() {
        return helmet;
    }

    public void setHelmet(ItemStack helmet) {
        this.helmet = helmet;
    }

    public ItemStack getChestplate() {
        return chestplate;
    }

    public void setChestplate(ItemStack chestplate) {
        this.chestplate = chestplate;
    }

    public ItemStack getLeggings() {
        return leggings;
    }

    public void setLeggings(ItemStack leggings) {
        this.leggings = leggings;
    }

    public ItemStack getBoots() {
        return boots;
    }

    public void setBoots(ItemStack boots) {
        this.boots = boots;
    }
}
