package com.norsanex.minecraft.plugins.dungeonmaster.storage.data;

import java.util.HashMap;
import java.util.Map;

/**
 * All parties, keyed by lower-cased party name; empty on a fresh server.
 */
public class PartyStorage {

    /**
     * Nothing here lower-cases keys; whoever puts a party into the map must do it.
     */
    private Map<String, Party> parties = new HashMap<String, Party>();

    /**
     * The live map, so changes made through it are written on the next save.
     */
    public Map<String, Party> getParties() {
        return parties;
    }

}
