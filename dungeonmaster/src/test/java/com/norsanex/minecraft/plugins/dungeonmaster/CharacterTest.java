/*
 * Tests the /character commands by running them through ServerTest, whose helpers create, run and
 * folder this class inherits. Each check looks for the chat line a player received, prefixed with
 * that player's name in brackets. The tests cover creating and deleting the character file, the
 * character sheet, the paged race, class, ability and save listings, modify, raise, sleep and help
 * paging.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

/**
 * The /character commands, typed by ops (who have every permission).
 */
class CharacterTest extends ServerTest {

    @Test
    void createRefusesUnknownRaceClassAndASecondCharacter() {
        // The refused attempts leave no character behind, which is why the third call can still
        // create one for Cara.
        assertTrue(create("Cara", "gnome", "fighter").contains("[Cara] gnome is not a race"));
        assertTrue(create("Cara", "elf", "bard").contains("[Cara] bard is not a class"));
        assertTrue(create("Cara", "elf", "rogue").contains("[Cara] A character has been created for Cara."));
        // A created character is stored as <name>.json under DataFiles in the plugin's data
        // folder.
        assertTrue(new File(folder, "plugins/DungeonMaster/DataFiles/Cara.json").isFile());
        assertTrue(create("Cara", "human", "wizard").contains("[Cara] Cara already has a character."));
    }

    @Test
    void createForAnotherPlayer() {
        // Olaf joins without a character so Dana can create one for him; Nobody never joins, so
        // that lookup fails.
        run("join Olaf");
        assertTrue(create("Dana", "human", "wizard").contains("created"));

        assertTrue(run("Dana /character create Olaf dwarf fighter")
                .contains("[Dana] A character has been created for Olaf."));
        assertTrue(run("Dana /character create Nobody dwarf fighter")
                .contains("[Dana] Cannot find the player Nobody."));
    }

    @Test
    void deleteRemovesTheCharacterFile() {
        create("Dave", "dwarf", "wizard");

        assertTrue(run("Dave /character delete").contains("[Dave] The character of Dave has been deleted."));
        // After deletion the file is gone, and view answers as it does for an unknown player.
        assertFalse(new File(folder, "plugins/DungeonMaster/DataFiles/Dave.json").exists());
        assertTrue(run("Dave /character view").contains("[Dave] Cannot find the player Dave."));
    }

    @Test
    void viewShowsTheCharacterSheet() {
        create("Vera", "human", "fighter");

        String printed = run("Vera /character view");

        // A new human fighter starts at full health, and the 22 matches the +22 Health in the
        // Combat line.
        assertTrue(printed.contains("[Vera] Health: 22/22"), printed);
        assertTrue(printed.contains("[Vera] Race: Human"), printed);
        assertTrue(printed.contains("[Vera] Class: Fighter"), printed);
        assertTrue(printed.contains("[Vera] Combat: +3 Attack, +2 Damage, +22 Health, +13 Defense, +1 Initiative"),
                printed);
        assertTrue(printed.contains("+3 Strength"), printed);
        assertTrue(printed.contains("+4 Fortitude"), printed);
    }

    @Test
    void racesPageShowsOneRaceWithItsDescriptionLabel() {
        create("Rita", "elf", "rogue");

        // Races fill 3 pages with one race each, so 5 is past the last page.
        String printed = run("Rita /character races 3");

        assertTrue(printed.contains("Races (3/3)"), printed);
        assertTrue(printed.contains("[Rita] Description: "), printed);
        assertTrue(run("Rita /character races 5").contains("[Rita] There is no such page."));
    }

    @Test
    void classesPage() {
        create("Carl", "elf", "rogue");

        String printed = run("Carl /character classes 2");

        assertTrue(printed.contains("Classes (2/3)"), printed);
        assertTrue(printed.contains("[Carl] Id: "), printed);
    }

    @Test
    void abilitiesPageHoldsTwo() {
        create("Abe", "elf", "rogue");

        String printed = run("Abe /character abilities 2");

        // Abilities take 2 pages, and the second holds Constitution and Wisdom.
        assertTrue(printed.contains("Abilities (2/2)") && printed.contains("Constitution") && printed.contains("Wisdom"),
                printed);
    }

    @Test
    void savesPageHoldsTwo() {
        create("Sal", "elf", "rogue");

        String printed = run("Sal /character saves 2");

        assertTrue(printed.contains("Saves (2/2)") && printed.contains("[Sal] Name: Will"), printed);
    }

    @Test
    void modifyChangesValuesAndXpRaisesTheLevel() {
        create("Max", "human", "fighter");

        // Each modify adds to the current value. xp 1000 reaches level 2, which raises max health
        // from 22 to 27 while current health stays 22, so hp -2 leaves 20/27. Wisdom +2 and will
        // +3 land on +4 and +6.
        String printed = run("Max /character modify xp 1000", "Max /character modify attack 2",
                "Max /character modify save will 3", "Max /character modify ability wisdom 2",
                "Max /character modify hp -2", "Max /character view");

        assertTrue(printed.contains("[Max] You have reached level 2!"), printed);
        assertTrue(printed.contains("[Max] Level: 2"), printed);
        assertTrue(printed.contains("[Max] Combat: +7 Attack"), printed);
        assertTrue(printed.contains("[Max] Health: 20/27"), printed);
        assertTrue(printed.contains("+4 Wisdom") && printed.contains("+6 Will"), printed);
        // A value that is not an integer is refused before anything changes.
        assertTrue(run("Max /character modify attack many").contains("[Max] The value must be a whole number."));
        assertTrue(run("Max /character modify save luck 1").contains("[Max] That is not a save"));
        create("Mia", "human", "fighter");
        // Naming a player before the field lets Mia change Max's health; the reply goes to Max,
        // and 20 + 1 gives 21/27.
        assertTrue(run("Mia /character modify Max hp 1").contains("[Max] You now have 21/27 health."));
        // level 3 is the highest
        assertTrue(run("Max /character modify xp 2000", "Max /character modify xp 1")
                .contains("[Max] Your experience: +3001"));
    }

    @Test
    void raiseBringsADeadCharacterBack() {
        create("Rex", "human", "wizard");
        create("Pam", "human", "wizard");

        // Losing 100 of 16 health kills the character.
        assertTrue(run("Rex /character modify hp -100").contains("[Rex] You have died."));
        assertTrue(run("Pam /character raise Rex").contains("[Pam] Rex has been raised."));
        // Raising restores full health, 16/16.
        assertTrue(run("Rex /character view").contains("[Rex] Health: 16/16"));
        assertTrue(run("Pam /character raise Rex").contains("[Pam] Rex is not dead."));
        run("join Cid", "grant Cid dungeonmaster.character.raise");
        assertTrue(run("Cid /character raise Rex").contains("[Cid] You do not have permission to do that."));
    }

    @Test
    void sleepRegainsHealthAlone() {
        create("Zed", "human", "wizard");
        // Zed drops from 16 to 11 health before sleeping, and 3 seconds of sleep bring him to 14.
        run("move Zed 500 64 0", "Zed /character modify hp -5");

        assertTrue(run("Zed /character sleep 3").contains("[Zed] You fall asleep for 00:00:03."));
        assertTrue(run("Zed /character view").contains("[Zed] Health: 14/16"));
        // A second sleep while still asleep is refused.
        assertTrue(run("Zed /character sleep 3").contains("[Zed] Zed is asleep for"));

        create("Ned", "human", "wizard");
        assertTrue(run("Ned /character sleep 3").contains("[Ned] You cannot sleep with other players near."));
    }

    @Test
    void helpPagesListTheCommands() {
        create("Hal", "elf", "rogue");

        assertTrue(run("Hal /character help").contains("[Hal] /character create [player] <race> <class>"));
        assertTrue(run("Hal /character help 2").contains("[Hal] /character sleep <seconds>"));
        // /character has 3 help pages, so page 4 gets the wrong-page message with the count filled
        // in.
        assertTrue(run("Hal /character help 4").contains("[Hal] There is no such help page; there are 3."));
    }
}
