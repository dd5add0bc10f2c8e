/*
 * Contract for the stored list of player names: list, check, add and remove.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage;

import java.util.List;

public interface IPlayerDataManager {

    List<String> getPlayers();

    boolean hasPlayer(String playerName);

    void addPlayer(String name);

    void removePlayer(String name);


}
