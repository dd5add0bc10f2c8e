package com.norsanex.minecraft.plugins.dungeonmaster.dice;

import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;

import java.util.Random;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * The Dice class for rolling.
 */
public class Dice {

    /**
     * Shared logger, so debug lines from dice rolls show up in the server log alongside other
     * plugins.
     */
    private final Logger logger = Logger.getLogger("Minecraft");

    /**
     * The raw dice to roll (xDy+z); such as 1d4+5.
     */
    private String diceRoll;

    /**
     * Constructor.
     * 
     * @param diceRoll The dice to roll; such as 1d4+5.
     */
    public Dice(String diceRoll) {
        // The string is kept raw here; roll() strips its spaces and stores the stripped form back,
        // so later calls see the cleaned text.
        this.diceRoll = diceRoll;

    }

    /**
     * @return The result from the dice roll.
     */
    public DiceResult roll() {

        // Remove all spaces
        diceRoll = diceRoll.replaceAll(" ", "");

        // Build the regex pattern
        Pattern p = Pattern.compile("(\\d*)[Dd](\\d+)(([+-])(\\d+))?");

        // Match it
        Matcher m = p.matcher(diceRoll);

        // Check if the dice roll is a match
        if (m.matches()) {

            // The number of times to roll (x). Default to 1 if not provided.
            int numberOfRolls = 1;
            // The number of sides on the die: y
            int dieSides = 0;
            // The number to add/subtract from the result.
            int modifier = 0;
            // Result of all the rolls added up plus the modifier.
            int result = 0;

            // The matched roll
            String matchedRoll = m.group(0);

            // Each group is made only of digits, so the only parse failure possible is a value too
            // large for an int.
            try {
                // get the number of rolls
                String numRollString = m.group(1);
                // An empty count as in "d6" keeps the default of one roll.
                if (StringUtils.isNotBlank(numRollString)) {
                    numberOfRolls = Integer.parseInt(numRollString);
                }
                // Get the number of sides
                dieSides = Integer.parseInt(m.group(2));
                // Get a positive/negative modifier
                String modifierString = m.group(3);
                if (StringUtils.isNotBlank(modifierString)) {
                    // Group 3 holds the sign and the digits, such as "+5" or "-2"; the plus is
                    // removed and a minus is left for parseInt to read as negative.
                    modifierString = modifierString.replaceAll("\\+", "");
                    modifier = Integer.parseInt(modifierString);
                }
            } catch (NumberFormatException e) {
                // Numbers too large to be represented are not a valid roll
                return new DiceResult(diceRoll);
            }

            // A die needs at least one side and the highest possible total has to fit in the result
            if (dieSides < 1
                    || (long) numberOfRolls * dieSides + Math.max(modifier, 0) > Integer.MAX_VALUE) {
                // Rejects "d0" and sums that could overflow; for example 3d10+5 has a highest
                // total of 35, while 100000d100000 would pass Integer.MAX_VALUE.
                return new DiceResult(diceRoll);
            }
            // The debug flag is read from the configuration singleton on every roll, so a change
            // to it takes effect on the next roll.
            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info("Roll: " + matchedRoll);
                logger.info("dieSides: " + dieSides);
                logger.info("numberOfRolls: " + numberOfRolls);
                logger.info("modifier: " + modifier);
            }

            // Each Random gets a seed of its own, so rolls made in the same millisecond differ.
            Random random = new Random();

            // Roll the dice numberOfRolls times
            for (int i = 0; i < numberOfRolls; i++) {
                // Roll the dice...
                int dieResult = random.nextInt(dieSides) + 1;
                // Add the result to the total
                result += dieResult;
                // This logs once per die, so a large count can write many log lines when debug is
                // on.
                if (PluginConfigurations.getInstance().isLoggingDebug()) {
                    logger.info("rolling [d" + dieSides + "]: " + dieResult);
                }
            }
            // The logged modified value equals the final result, which is computed next.
            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info("result: " + result);
                logger.info("modified: " + (result + modifier));
            }

            // Add the modifier to the total. This can cause the result to be less if the modifier is negative.
            result += modifier;

            // Return the final dice result
            DiceResult diceResult = new DiceResult(matchedRoll, result);
            // The matched text is returned rather than the raw input, so the caller sees the
            // normalised form, such as "1d4+5".
            return diceResult;

        } else {
            // No diceResult
            DiceResult diceResult = new DiceResult(diceRoll);
            // A string that does not fit the full pattern, such as "abc" or "2d6x", gives an
            // invalid result that holds the input.
            return diceResult;
        }
    }

}
