/*
 * Contract for loading a character by name, and for saving or deleting a given character in its
 * store.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage;

import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;

public interface IPlayerCharacterDataManager {

    PlayerCharacter loadCharacter(String name);

    void saveCharacter(PlayerCharacter playerCharacter);

    void deleteCharacter(PlayerCharacter playerCharacter);

}
