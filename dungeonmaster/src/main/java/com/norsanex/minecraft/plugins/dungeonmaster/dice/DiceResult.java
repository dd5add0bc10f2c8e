package com.norsanex.minecraft.plugins.dungeonmaster.dice;

/**
 * A Dice result from a dice roll.
 */
public class DiceResult {

    /**
     * Only the two-argument constructor sets this to true, so a result counts as valid only when a
     * roll completed.
     */
    private boolean valid;

    /**
     * Holds the matched roll for a valid result and the input string for an invalid one.
     */
    private String diceRoll;
    private int result;

    /**
     * Constructor.
     * 
     * @param diceRoll The dice to roll; such as 1d4+5
     * @param result The result from the dice roll
     */
    public DiceResult(String diceRoll, int result) {

        this.diceRoll = diceRoll;
        this.result = result;
        valid = true;
    }

    /**
     * Constructor for an invalid roll.
     * <p>
     * result defaults to zero when constructed with this method.
     * 
     * @param diceRoll The dice to roll; such as 1d4+5
     */
    public DiceResult(String diceRoll) {
        this.diceRoll = diceRoll;
        // result keeps the int default of zero, so check isValid before using getResult.
        valid = false;
    }

    /**
     * @return The Dice Roll that was used to get the result.
     */
    public String getDiceRoll() {
        return diceRoll;
    }

    /**
     * @return The result from the dice roll.
     */
    public int getResult() {
        return result;
    }

    /**
     * @return True if the dice roll was valid, False otherwise.
     */
    public boolean isValid() {
        return valid;
    }

}
