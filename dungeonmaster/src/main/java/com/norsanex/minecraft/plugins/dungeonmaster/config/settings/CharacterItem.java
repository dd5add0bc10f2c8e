/*
 * Describes one configured item: its string id, display name, the CombatModifier it grants and the
 * integer block id that WeaponsConfig uses as its lookup key.
 */
package com.norsanex.minecraft.plugins.dungeonmaster.config.settings;

public class CharacterItem
{

    private String id;

    /**
     * Kept as a primitive int and boxed to Integer when WeaponsConfig indexes it.
     */
    private int blockId;

    private String displayName;

    private CombatModifier combatModifier;

    public CharacterItem(String id, String displayName, CombatModifier modifier, int blockId)
    {

        this.id = id;
        this.displayName = displayName;
        this.combatModifier = modifier;
        this.blockId = blockId;

    }

    public CombatModifier getCombatModifier()
    {

        return combatModifier;
    }

    public int getBlockId()
    {

        return blockId;
    }

    public String getDisplayName()
    {

        return displayName;
    }

    public String getId()
    {

        return id;
    }
}
