package com.norsanex.minecraft.plugins.dungeonmaster.storage;

import com.norsanex.minecraft.plugins.dungeonmaster.PluginPlayer;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidCharacterClassException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.InvalidCharacterRaceException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotFoundException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.exception.PlayerNotOnlineException;
import com.norsanex.minecraft.plugins.dungeonmaster.command.util.PlayerUtil;
import com.norsanex.minecraft.plugins.dungeonmaster.component.combat.GlobalCombatQueue;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerGear;
import com.norsanex.minecraft.plugins.dungeonmaster.component.player.PlayerManager;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.DungeonMaster;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Party;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PartyMember;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.PlayerCharacter;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.data.Skill;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json.JsonPartyDataManager;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json.JsonPlayerCharacterDataManager;
import com.norsanex.minecraft.plugins.dungeonmaster.storage.driver.json.JsonPlayerDataManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.entity.Player;

public class PluginStorage {

    /**
     * Replaceable through setInstance, so callers should fetch it through getInstance each time
     * rather than keep a copy.
     */
    private static PluginStorage SINGLETON = new PluginStorage();

    // Storage drivers
    private IPartyDataManager     partyDataManager;
    private IPlayerDataManager    playerDataManager;
    private IPlayerCharacterDataManager playerCharacterDataManager;

    // TODO: this should be a time based cache of players/characters/whatever
    private Map<String, PlayerMapValue> loadedPlayerMap;

    /**
     * (Mutable) Provides a very simple map valued.
     */
    private class PlayerMapValue {

        public PlayerCharacter playerCharacter;

        public PluginPlayer pluginPlayer;

        public PlayerMapValue(PluginPlayer pluginPlayer, PlayerCharacter playerCharacter) {
            this.playerCharacter = playerCharacter;
            this.pluginPlayer = pluginPlayer;
        }

        public PlayerCharacter getCharacter() {
            return playerCharacter;
        }

        public PluginPlayer getPlayer() {
            return pluginPlayer;
        }

    }

    /**
     * The singleton instance.
     * 
     * @return The instance
     */
    public static PluginStorage getInstance() {
        return SINGLETON;
    }

    /**
     * Replaces the static instance.
     * 
     * @param instance The instance to replace.
     */
    public static void setInstance(PluginStorage instance) {
        SINGLETON = instance;
    }

    // service constructor
    private PluginStorage() {

        // setup our data drivers
        // TODO: Allow choosing the appropriate driver(s) as options

        // player driver
        //
        this.playerDataManager          = new JsonPlayerDataManager();

        // stats driver
        // 
        this.playerCharacterDataManager = new JsonPlayerCharacterDataManager();

        // party driver
        // 
        this.partyDataManager = new JsonPartyDataManager();
        
    }

    // lazily load the player map
    private Map<String, PlayerMapValue> getLoadedPlayerMap() {

        // The first call seeds the map with the stored names mapped to null values.
        if (loadedPlayerMap == null) {

            // we cannot load the characters themselves until we know more about the player
            loadedPlayerMap = new HashMap<String, PlayerMapValue>();
            List<String> players = playerDataManager.getPlayers();
            for (String personName : players) {
                loadedPlayerMap.put(personName.toLowerCase(), null);
            }
        }
        return loadedPlayerMap;
    }

    /**
     * Determine if a given player has been initialized. This should be faster than determining if they have a character,
     * but that is indeterminate as of this method call.
     * 
     * @param player The player to check
     * @return true if they have a character.
     */
    public boolean isValidPlayer(Player player) {
        // Only checks the key, so a name whose value is still null counts as valid before its
        // character is loaded.
        return getLoadedPlayerMap().containsKey(player.getName().toLowerCase());
    }

    /**
     * Add a new player to the plugin.
     * 
     * @param givenPlayerName The player name, may not be exact in terms of case.
     * @param characterRace The race of the character.
     * @param characterClass The class of the character.
     * @return The newly added player.
     * @throws InvalidCharacterRaceException
     * @throws InvalidCharacterClassException
     * @throws PlayerNotOnlineException
     * @throws PlayerNotFoundException
     */
    public synchronized PluginPlayer addPlayer(String givenPlayerName,
                                               String characterRace,
                                               String characterClass) throws InvalidCharacterRaceException,
                                                                     InvalidCharacterClassException,
                                                                     PlayerNotOnlineException,
                                                                     PlayerNotFoundException {
        // verify we have a valid race
        PluginConfigurations pluginConfig = PluginConfigurations.getInstance();
        // Race and class are checked before anything is written, so a bad value leaves no partial
        // record behind.
        if (pluginConfig.getRace(characterRace) == null) {
            throw new InvalidCharacterRaceException(characterRace);
        }

        // verify we have a valid class
        if (pluginConfig.getClass(characterClass) == null) {
            throw new InvalidCharacterClassException(characterClass);
        }

        // this verifies that the player is an exact match to their name; this way we treat the player as valid.
        String playerName = PlayerUtil.getPlayerName(givenPlayerName);
        // The canonical name from PlayerUtil is used from here on, so stored data never carries
        // the case the caller typed.
        if (playerName == null) {
            throw new PlayerNotFoundException(givenPlayerName);
        }

        // gotta grab their gear before we're done
        PlayerGear playerGear = PlayerManager.getPlayerGear(playerName);
        PlayerCharacter character = new PlayerCharacter(playerName,
                                                        playerGear,
                                                        1,
                                                        characterRace,
                                                        characterClass);

        // create the plugin player
        PluginPlayer pluginPlayer = new PluginPlayer(character);

        // initial health
        character.setCurrentHealth(pluginPlayer.getPlayerModifiers().getHealth());

        // save out the character
        playerCharacterDataManager.saveCharacter(character);

        // save out this name
        playerDataManager.addPlayer(pluginPlayer.getName());

        // store in our in-memory cache
        PlayerMapValue value = new PlayerMapValue(pluginPlayer, character);
        // The key is lower-cased to match every other lookup, so one player has one entry whatever
        // the case of the name.
        getLoadedPlayerMap().put(pluginPlayer.getName().toLowerCase(), value);

        return pluginPlayer;
    }

    /**
     * Removes the character from stored memory.
     * 
     * @param pluginPlayer The plugin player to remove.
     */
    public void quitPlayer(PluginPlayer pluginPlayer) {

        // remove any potential combat presence
        GlobalCombatQueue.removeFromCombatQueue(pluginPlayer.getName());

        // The player must have a loaded entry; a missing or not-yet-loaded name makes value null
        // and throws here.
        PlayerMapValue value = getLoadedPlayerMap().get(pluginPlayer.getName().toLowerCase());
        PlayerCharacter character = value.getCharacter();
        getLoadedPlayerMap().remove(character.getPlayerName().toLowerCase());

    }

    /**
     * Delete the character from disk as well as memory.
     * 
     * @param pluginPlayer The plugin player to remove.
     */
    public void removePlayer(PluginPlayer pluginPlayer) {

        // Locks on the player object, not on this storage, so it does not exclude the synchronized
        // methods of this class.
        synchronized (pluginPlayer) {
            
            // Same as in quitPlayer, the player's entry must already be loaded.
            PlayerMapValue value = getLoadedPlayerMap().get(pluginPlayer.getName().toLowerCase());
            PlayerCharacter character = value.getCharacter();

            // The character is deleted before the name, then the combat queue and cache are
            // cleared last.
            playerCharacterDataManager.deleteCharacter(character);

            // remove the name
            playerDataManager.removePlayer(pluginPlayer.getName());

            // remove any potential combat presence
            GlobalCombatQueue.removeFromCombatQueue(pluginPlayer.getName());

            // remove from cache
            getLoadedPlayerMap().remove(character.getPlayerName().toLowerCase());
        }
        
    }

    /**
     * Saves just the character.
     * 
     * @param pluginPlayer The plugin player to save.
     */
    public void savePlayer(PluginPlayer pluginPlayer) {

        synchronized (pluginPlayer) {
            
            // The cached character is saved, not a new one, so unsaved edits on it are kept.
            PlayerMapValue value = getLoadedPlayerMap().get(pluginPlayer.getName().toLowerCase());
            PlayerCharacter character = value.getCharacter();

            // save out the character
            playerCharacterDataManager.saveCharacter(character);
            
        }
        
    }

    /**
     * Simple true or false to see if someone has a created character.
     * 
     * @param playerName The player to check.
     * @return false if they do not.
     * @throws PlayerNotOnlineException
     */
    public boolean alreadyHasCharacter(String playerName) throws PlayerNotOnlineException {

        // A PlayerNotOnlineException from getPlayer is not caught here and reaches the caller.
        try {

            getPlayer(playerName);
            return true;

        } catch (PlayerNotFoundException e) {
            return false;
        }
    }

    /**
     * Locates a player in our system and returns them.
     * 
     * @param playerName The player name.
     * @return The plugin player.
     * @throws PlayerNotOnlineException
     * @throws PlayerNotFoundException
     */
    public synchronized PluginPlayer getPlayer(String playerName) throws PlayerNotFoundException,
                                                                 PlayerNotOnlineException {

        // TODO: save if it has been too long or something (maybe save all of them at some point)
        
        // first, check our local cache
        //
        if (getLoadedPlayerMap().get(playerName.toLowerCase()) == null) {

            // otherwise, go grab the stats
            PlayerCharacter character = playerCharacterDataManager.loadCharacter(playerName);

            // A character on disk whose name is absent from the name list gets its name added
            // back, so the two stores agree again.
            if (character != null) {

                // the name list is missing this player, so add them back
                if (!playerDataManager.hasPlayer(playerName)) {
                    
                    // TODO: LOG IT!
                    playerDataManager.addPlayer(playerName);
                    
                }
                    
                // create the player class and map value
                PluginPlayer pluginPlayer = new PluginPlayer(character);
                PlayerMapValue value = new PlayerMapValue(pluginPlayer, character);
                getLoadedPlayerMap().put(playerName.toLowerCase(), value);

                // and go
                return getLoadedPlayerMap().get(playerName.toLowerCase()).getPlayer();
            }
            else {
                // otherwise, no character means the player doesn't exist
                throw new PlayerNotFoundException(playerName);
            }
        }

        return getLoadedPlayerMap().get(playerName.toLowerCase()).getPlayer();
    }

    /**
     * Returns a list of player names with whom have created a character.
     * 
     * @return The list of names, may be empty.
     */
    public synchronized List<String> getPlayers() {
        // A copy, so callers can change the list without touching the cache; keys are lower-case.
        return new ArrayList<String>(getLoadedPlayerMap().keySet());
    }

    /**
     * Saves the parties to their store.
     */
    public void saveParties() {

        partyDataManager.save();
        
    }

    /**
     * Creates a party led by the player as dungeon master, with no skills; false when the name is
     * taken.
     */
    public boolean createParty(String playerName, String partyName) {

        Party party = new Party(partyName, new DungeonMaster(playerName), new ArrayList<Skill>());

        return partyDataManager.createParty(party);
    }

    public boolean deleteParty(String partyName) {

        return partyDataManager.deleteParty(partyName);
    }

    public Party getParty(String partyName) {

        return partyDataManager.getParty(partyName);
    }

    public boolean partyExists(String partyName) {

        Party party = partyDataManager.getParty(partyName);

        if (party != null) {
            return true;
        }
        
        return false;
    }

    public Party joinParty(String playerName, String partyName) {

        // An unknown party name gives null.
        Party party = partyDataManager.getParty(partyName);
        if (party == null) {
            return null;
        }
        
        DungeonMaster dungeonMaster = party.getDungeonMaster();

        // The dungeon master is matched without regard to case and only has its own flag set; it
        // is never added as a member.
        if (!dungeonMaster.getPlayerName().equalsIgnoreCase(playerName)) {

            if (party != null) {
                
                if (party.getMember(playerName) == null) {

                    PartyMember partyMember = new PartyMember(playerName);

                    party.addMember(partyMember);

                }
            }

            // activate
            party.getMember(playerName).setActive(true);
            partyDataManager.save();
            
        }
        else {
            
            dungeonMaster.setActive(true);
            partyDataManager.save();
        }

        return party;
    }

    public void leaveParty(String playerName, String partyName) {

        // The party and the leaving member must exist; an unknown name for either throws.
        Party party = partyDataManager.getParty(partyName);
        
        DungeonMaster dungeonMaster = party.getDungeonMaster();
        
        if (!dungeonMaster.getPlayerName().equalsIgnoreCase(playerName)) {
            
            party.getMember(playerName).setActive(false);
            partyDataManager.save();
            
        }
        else {
            dungeonMaster.setActive(false);
            partyDataManager.save();
        }
        
        return;
    }

    /**
     * Returns the first party, in driver order, where the player is active, either as dungeon
     * master or as member; null when there is none.
     */
    public Party getPlayerActiveParty(String playerName) {

        List<Party> parties = partyDataManager.getParties();

        for (Party party : parties) {
            
            DungeonMaster dungeonMaster = party.getDungeonMaster();
            
            // check the DM
            if (dungeonMaster.getPlayerName().equalsIgnoreCase(playerName) && dungeonMaster.isActive()) {
                return party;
            }
            
            List<PartyMember> members = party.getPartyMembers();
            
            for (PartyMember member : members) {
                
                if (member.getPlayerName().equalsIgnoreCase(playerName) && member.isActive()) {
                    return party;
                }
            }
        }
        
        return null;
    }

    /**
     * A party can appear twice when the player is both its dungeon master and a member.
     */
    public List<Party> getPlayerParties(String playerName) {
        
        List<Party> playerParties = new ArrayList<Party>();

        List<Party> parties = partyDataManager.getParties();
        
        for (Party party : parties) {
            
            DungeonMaster dungeonMaster = party.getDungeonMaster();
            
            // check the DM
            if (dungeonMaster.getPlayerName().equalsIgnoreCase(playerName)) {
                playerParties.add(party);
            }
            
            List<PartyMember> members = party.getPartyMembers();
            
            for (PartyMember member : members) {
                
                if (member.getPlayerName().equalsIgnoreCase(playerName)) {
                    playerParties.add(party);
                }
            }
        }
        

        return playerParties;
    }

}
