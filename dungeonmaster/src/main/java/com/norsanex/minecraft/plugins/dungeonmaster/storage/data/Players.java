/*
 * Holds the list of stored player names; the getter returns the live list.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

import java.util.ArrayList;
import java.util.List;

public class Players {
    
    private List<String> players = new ArrayList<String>();

    public List<String> getPlayers() {
        return players;
    }

}
