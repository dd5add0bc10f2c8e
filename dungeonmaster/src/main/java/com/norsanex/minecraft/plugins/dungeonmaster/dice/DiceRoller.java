package com.norsanex.minecraft.plugins.dungeonmaster.dice;

import java.util.ArrayList;
import java.util.List;

/**
 * Main logic for dice score rolling
 */
public class DiceRoller {

    /**
     * Rolls all the dice in the give dice command.
     * 
     * @param diceArguments the raw dice command argument to roll.
     * @return The list of dice results from rolling all the dice in the dice command.
     */
    public static List<DiceResult> roll(String diceArguments) {

        // Results follow the order of the comma-separated rolls, with invalid entries kept in
        // place.
        List<DiceResult> results = new ArrayList<DiceResult>();

        // Remove all spaces
        diceArguments = diceArguments.replaceAll(" ", "");

        // Extract the individual dice rolls
        String[] diceRolls = diceArguments.split(",");

        // Roll each dice
        for (String diceRoll : diceRolls) {

            // Create the Dice instance
            Dice dice = new Dice(diceRoll);
            // Roll
            DiceResult result = dice.roll();
            // Add to results
            results.add(result);
        }

        // List of results
        return results;
    }

    /**
     * Rolls a single dice roll.
     * 
     * @param diceArgument the raw dice argument to roll.
     * @return The dice result from rolling the dice.
     */
    public static DiceResult rollSingle(String diceArgument) {

        // Remove all spaces
        diceArgument = diceArgument.replaceAll(" ", "");

        // Create the Dice instance
        Dice dice = new Dice(diceArgument);

        // Roll
        DiceResult result = dice.roll();

        // Unlike roll, a comma here is not split, so "1d6,1d8" fails the pattern and comes back
        // invalid.
        return result;
    }
}
