/*
 * Holds the block ids of the weapon and four armour pieces; they are set once in the constructor,
 * have no setters or checks, and any int is kept as given.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.component.player;

/**
 * This class represents the player weapons and defense gear.
 */
public class PlayerGear {

    private int weaponBlockId;
    private int chestplateBlockId;
    private int helmetBlockId;
    private int leggingsBlockId;
    private int bootsBlockId;

    /**
     * Argument order is weapon, chestplate, helmet, leggings, boots, so helmet follows chestplate;
     * swapping two ints here compiles without warning.
     */
    public PlayerGear(int weaponBlockId, int chestplateBlockId, int helmetBlockId, int leggingsBlockId, int bootsBlockId) {

        this.weaponBlockId = weaponBlockId;
        this.chestplateBlockId = chestplateBlockId;
        this.helmetBlockId = helmetBlockId;
        this.leggingsBlockId = leggingsBlockId;
        this.bootsBlockId = bootsBlockId;
    }

    public int getWeaponBlockId() {
        return weaponBlockId;
    }

    public int getChestplateBlockId() {
        return chestplateBlockId;
    }

    public int getHelmetBlockId() {
        return helmetBlockId;
    }

    public int getLeggingsBlockId() {
        return leggingsBlockId;
    }

    public int getBootsBlockId() {
        return bootsBlockId;
    }
}
