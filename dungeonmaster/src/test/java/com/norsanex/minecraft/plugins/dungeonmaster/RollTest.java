/*
 * Checks /roll in its public, secret, ability, save and skill forms, and DiceRoller called
 * directly. Players come from create, each an op with a human fighter. A one-sided die always
 * rolls 1, so a total is the number of dice plus the modifier.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceResult;
import com.norsanex.minecraft.plugins.dungeonmaster.dice.DiceRoller;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The /roll commands and the dice they rest on. One-sided dice make the results fixed.
 */
class RollTest extends ServerTest {

    private static void create(String player) {
        create(player, "human", "fighter");
    }

    @Test
    void rollIsSeenByNearPlayersOnly() {
        create("Roy");
        create("Nia");
        create("Far");
        // Far is moved to x 100 and must then be out of range of public rolls.
        run("move Far 100 64 0");

        // Two comma-separated expressions give one message each; 2d1+1 is 1 + 1 + 1 = 3.
        String printed = run("Roy /roll 2d1+1, 1d1");

        assertTrue(printed.contains("[Roy] [DM] Roy rolled 2d1+1: 3"), printed);
        assertTrue(printed.contains("[Nia] [DM] Roy rolled 2d1+1: 3"), printed);
        assertTrue(printed.contains("[Nia] [DM] Roy rolled 1d1: 1"), printed);
        assertFalse(printed.contains("[Far]"), printed);
        assertTrue(run("Roy /roll 2x6").contains("[Roy] [DM] Roy rolled 2x6, which is not a valid roll."));
        // Identical lines would collapse under distinct, so three lines mean three different
        // results. With a billion sides a repeat is very unlikely, so this shows that each die is
        // rolled anew.
        String rolls = run("Roy /roll 1d1000000000, 1d1000000000, 1d1000000000");
        assertEquals(3, rolls.lines().filter(line -> line.startsWith("[Roy]")).distinct().count(), rolls);
    }

    @Test
    void rollStillAnswersOnceAnOfflineCharacterIsCached() {
        create("Ola");
        create("Gone");
        // Viewing Gone after he quits caches his offline character; Ola's next roll must still be
        // answered.
        run("quit Gone", "Ola /character view Gone");

        assertTrue(run("Ola /roll 1d1").contains("[Ola] [DM] Ola rolled 1d1: 1"));
    }

    @Test
    void secretRollIsSeenByTheRollerOnly() {
        create("Sam");
        create("Eve");

        String printed = run("Sam /roll secret 3d1-1");

        // The whole output is this one line, so no other player saw the roll; 3d1-1 is 3 - 1 = 2.
        assertEquals("[Sam] You secretly rolled 3d1-1: 2" + System.lineSeparator(), printed);
    }

    @Test
    void abilityCheckAddsTheAbilityModifier() {
        create("Abi");

        // The printed strength modifier of a human fighter is 3, so 1d1 gives 1 + 3 = 4.
        assertTrue(run("Abi /roll ability strength 1d1").contains("[Abi] [DM] Abi rolled a Strength check: 1d1+3 = 4"));
        assertTrue(run("Abi /roll ability luck 1d1").contains("[Abi] luck is not an ability or save."));
    }

    @Test
    void saveAddsTheSaveModifier() {
        create("Sid");

        // The reflex save modifier of 2 gives 1 + 2 = 3, printed as a Reflex check in the same
        // form as an ability.
        assertTrue(run("Sid /roll save reflex 1d1").contains("[Sid] [DM] Sid rolled a Reflex check: 1d1+2 = 3"));
        // d alone is refused, though d1 is valid in DiceRoller below.
        assertTrue(run("Sid /roll save reflex d").contains("[Sid] d is not a valid roll."));
    }

    @Test
    void skillCheckUsesTheMemberModifierAgainstThePartyDc() {
        create("Dm");
        create("Kit");
        run("Dm /party create Climbers", "Dm /party join Climbers", "Kit /party join Climbers",
                "Dm /party skilladd climb Climbing walls", "Dm /party skillmod Kit climb 3", "Dm /party skilldc climb 5");

        // With modifier 3, 1d1 gives 4. That fails against DC 5 and passes against DC 4, so
        // meeting the DC counts as a pass.
        String failed = run("Kit /roll skill climb 1d1");
        run("Dm /party skilldc climb 4");
        String passed = run("Kit /roll skill climb 1d1");

        // The failure reaches Dm and the pass reaches Kit, so both results go to the party.
        assertTrue(failed.contains("[Dm] [Party] Kit failed the climb check: 1d1+3 = 4"), failed);
        assertTrue(passed.contains("[Kit] [Party] Kit passed the climb check: 1d1+3 = 4"), passed);
        assertTrue(run("Kit /roll skill swim 1d1").contains("[Kit] swim is not a skill of your party."));
        assertTrue(run("Kit /roll skill climb x").contains("[Kit] x is not a valid roll."));
        assertTrue(run("Dm /roll skill climb 1d1").contains("[Dm] You are not in a party."));
    }

    @Test
    void skillCheckNeedsAParty() {
        create("Lone");

        assertTrue(run("Lone /roll skill climb 1d20").contains("[Lone] You are not in a party."));
    }

    @Test
    void helpListsEveryRollCommand() {
        create("Hel");

        String printed = run("Hel /roll help");

        assertTrue(printed.contains("[Hel] /roll <dice>: ") && printed.contains("[Hel] /roll secret <dice>: ")
                && printed.contains("[Hel] /roll skill <skill> <dice>: "), printed);
    }

    @Test
    void diceExpressionsGiveCountSidesAndModifier() {
        // Seven expressions, with spaces allowed around the commas. The last four are invalid:
        // 2d6x has a trailing letter, 1d0 has no sides, and the counts 99999999999 and 2147483647
        // are too large.
        List<DiceResult> results = DiceRoller.roll("3d1+2, d1, 2d1-5 ,2d6x, 1d0, 99999999999d6, 2147483647d2");

        assertEquals(7, results.size());
        assertEquals(5, results.get(0).getResult());
        assertEquals("3d1+2", results.get(0).getDiceRoll());
        // d1 without a count rolls one die.
        assertEquals(1, results.get(1).getResult());
        // 2d1-5 is 2 - 5 = -3, so a total may be negative.
        assertEquals(-3, results.get(2).getResult());
        for (DiceResult invalid : results.subList(3, 7)) {
            assertFalse(invalid.isValid(), invalid.getDiceRoll());
        }
        // rollSingle takes one expression: 1d6+1 lies between 2 and 7, and a comma list is invalid
        // rather than split.
        int roll = DiceRoller.rollSingle("1d6+1").getResult();
        assertTrue(roll >= 2 && roll <= 7, Integer.toString(roll));
        assertFalse(DiceRoller.rollSingle("1d6,1d6").isValid());
    }
}
