/*
 * Tests /attack and the combat modifiers shown on the character sheet, using ServerTest's
 * inherited helpers. Every roll uses 1d1, which is always 1, so +20 forces a hit and -20 forces a
 * miss. Each test puts its players at its own x coordinate through the local create helper, and
 * the checks read the chat lines the players receive.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norsanex.minecraft.plugins.dungeonmaster.component.combat.GlobalCombatQueue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * /attack and the modifiers it rests on: race, class, level, armour and weapon. One-sided dice make the rolls fixed.
 */
class CombatTest extends ServerTest {

    /**
     * Creates the character, then moves the player to (x, 64, 0).
     */
    private static void create(String player, String race, String characterClass, int x) {
        create(player, race, characterClass);
        run("move " + player + " " + x + " 64 0");
    }

    @Test
    void hitDamagesUntilDeathAndNamesTheNextTurn() {
        create("Ann", "human", "fighter", 1000);
        create("Ben", "dwarf", "wizard", 1000);
        run("Ben /character modify hp -18");

        // 1d1+20 plus Ann's +3 attack gives 1 + 20 + 3 = 24. Ben, a dwarf wizard who lost 18
        // health, dies from the hit.
        String hit = run("Ann /attack Ben 1d1+20");
        // Any attack on a dead defender is refused before it is rolled.
        String missed = run("Ann /attack Ben 1d1-20");

        assertTrue(hit.contains("[Ben] [DM] Ann attacks Ben: 1d1+20+3 = 24"), hit);
        assertTrue(hit.contains("[Ben] You were hit for"), hit);
        assertTrue(hit.contains("[Ann] [DM] Ben has been slain by Ann!"), hit);
        assertTrue(hit.contains("[Ann] [DM] It is Ann's turn."), hit);
        assertTrue(missed.contains("[Ann] Ben is already dead."), missed);
        assertTrue(run("Ben /attack Ann 1d1+20").contains("[Ben] Ben, the dead cannot attack."));
        // Ann's 22 health minus 21 leaves 1, so her attack on herself kills her, and no turn
        // message follows.
        run("Ann /character modify hp -21");
        String last = run("Ann /attack Ann 1d1+20");
        assertTrue(last.contains("[Ann] [DM] Ann has been slain by Ann!") && !last.contains("turn"), last);
    }

    @Test
    void missLeavesHealthAndTheDefenderTakesTheNextTurn() {
        create("Cat", "human", "fighter", 2000);
        create("Dan", "elf", "rogue", 2000);

        // 1 - 20 + 3 = -16 misses, so Dan keeps 15/15 and takes the next turn.
        String printed = run("Cat /attack Dan 1d1-20", "Dan /character view");

        assertTrue(printed.contains("[Dan] [DM] Cat misses Dan."), printed);
        assertTrue(printed.contains("[Dan] [DM] It is Dan's turn."), printed);
        assertTrue(printed.contains("[Dan] Health: 15/15"), printed);
        assertTrue(run("Cat /attack Dan 2x").contains("[Cat] 2x+0 is not a valid roll."));
    }

    @Test
    void targetOutOfRangeOrOfflineIsRefused() {
        create("Eli", "human", "fighter", 3000);
        // Fay is 20 blocks from Eli along x, which is too far; Gus stands beside Eli but has quit.
        create("Fay", "human", "fighter", 3020);
        create("Gus", "human", "fighter", 3000);
        run("quit Gus");

        assertTrue(run("Eli /attack Fay 1d20").contains("[Eli] Fay is too far away to attack."));
        assertTrue(run("Eli /attack Gus 1d20").contains("[Eli] Gus is not online."));
    }

    @Test
    void quitLeavesTheCombatQueue() throws Exception {
        create("Hop", "human", "fighter", 4000);
        create("Ivy", "human", "fighter", 4000);
        run("Hop /attack Ivy 1d1-20");
        // The queue is a private static map, so reflection reads it and get takes null in place of
        // an instance.
        Field queue = GlobalCombatQueue.class.getDeclaredField("combatQueue");
        queue.setAccessible(true);
        assertTrue(((Map<?, ?>) queue.get(null)).containsKey("Hop"));

        run("quit Hop");

        assertFalse(((Map<?, ?>) queue.get(null)).containsKey("Hop"));
    }

    @Test
    void helpShowsTheAttack() {
        create("Jon", "human", "fighter", 5000);

        assertTrue(run("Jon /attack help").contains("[Jon] /attack <player> <dice>: "));
    }

    @Test
    void raceClassAndLevelAddUp() {
        create("Kim", "human", "fighter", 6000);

        assertTrue(run("Kim /character view")
                .contains("[Kim] Combat: +3 Attack, +2 Damage, +22 Health, +13 Defense, +1 Initiative"));
        // Reaching level 3 takes attack from +3 to +6, health from 22 to 34 and defense from 13 to
        // 14.
        String levelled = run("Kim /character modify xp 3000", "Kim /character modify xp 0",
                "Kim /character view");
        assertTrue(levelled.contains("[Kim] Combat: +6 Attack, +2 Damage, +34 Health, +14 Defense, +1 Initiative"),
                levelled);
    }

    @Test
    void wornArmourAndHeldWeaponCountAtTheNextRebuild() throws Exception {
        create("Lea", "dwarf", "fighter", 7000);
        create("Mo", "dwarf", "fighter", 7000);

        run("wear Lea chestplate 307", "hold Lea 267", "Lea /character modify defense 0");
        String printed = run("Lea /character view", "Lea /attack Mo 1d1-20");

        // chestplate +3 and +1 for a dwarf in iron; the sword +1 and +1 for a fighter with it
        assertTrue(printed.contains("[Lea] Combat: +6 Attack, +3 Damage, +26 Health, +17 Defense, 0 Initiative"),
                printed);
        // 1 - 20 + 6 = -13 uses the +6 attack from the sheet.
        assertTrue(printed.contains("Lea attacks Mo: 1d1-20+6 = -13"), printed);
        run("hold Lea 0");
        // With the item held as 0, attack drops to +4, and 1 - 20 + 4 = -15, which removes the
        // sword's two points.
        assertTrue(run("Lea /attack Mo 1d1-20").contains("Lea attacks Mo: 1d1-20+4 = -15"));
        // with no bare-hands weapon, an item that is no weapon gives none
        Files.write(new File(folder, "plugins/DungeonMaster/weapons.json").toPath(),
                "{\"weapons\": []}".getBytes(StandardCharsets.UTF_8));
        // restart runs its commands on a restarted server, which loads the emptied weapons file.
        // Holding item 5 then leaves attack at the unarmed +4.
        String unarmed = restart("join Lea", "op Lea", "hold Lea 5", "Lea /character view");
        assertTrue(unarmed.contains("[Lea] Combat: +4 Attack"), unarmed);
    }
}
