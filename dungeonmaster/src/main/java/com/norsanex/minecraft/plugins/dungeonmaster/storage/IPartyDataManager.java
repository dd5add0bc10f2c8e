/*
 * Contract for a party store: create, delete, fetch by name or list parties, and persist them
 * through save.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.storage;

import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;

import java.util.List;

public interface IPartyDataManager {

    void save();

    boolean createParty(Party party);

    boolean deleteParty(String partyName);

    Party getParty(String partyName);

    List<Party> getParties();

}
