/*
 * Records which player leads a party and whether they are active in it; active starts false until
 * setActive is called.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

public class DungeonMaster {

    private String  playerName;

    private boolean active;

    public DungeonMaster(String playerName) {

        this.playerName = playerName;

    }

    public String getPlayerName() {
        return playerName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
