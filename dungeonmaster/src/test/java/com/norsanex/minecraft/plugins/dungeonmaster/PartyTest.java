/*
 * Drives the /party commands through the console server that every test in the class shares. Each
 * test uses party and player names of its own, so results do not depend on the order the tests run
 * in. The party helper makes each player op, so no refusal comes from permissions. Assertions look
 * for a printed line under the receiving player's name, so a message meant for the party is
 * checked at a member other than the sender.
 */
package com.norsanex.minecraft.plugins.dungeonmaster;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The /party commands, typed by ops. Each test has a party of its own, led by its first player.
 */
class PartyTest extends ServerTest {

    /**
     * The dungeon master creates the party and every player joins it.
     */
    private static String party(String name, String dungeonMaster, String... members) {
        // The creator also joins his own party, so the tests below can check party messages at
        // him.
        run("join " + dungeonMaster, "op " + dungeonMaster, dungeonMaster + " /party create " + name,
                dungeonMaster + " /party join " + name);
        for (String member : members) {
            run("join " + member, "op " + member, member + " /party join " + name);
        }
        return name;
    }

    @Test
    void createMakesTheCreatorDungeonMasterAndRefusesATakenName() {
        assertTrue(run("join Ada", "op Ada", "Ada /party create Owls").contains("[Ada] The party Owls has been created."));
        assertTrue(run("Ada /party list").contains("[Ada] Owls (Ada)"));
        // Names clash without regard to case: owls is refused after Owls, and the reply echoes the
        // name as typed.
        assertTrue(run("Ada /party create owls").contains("[Ada] There is already a party named owls."));
    }

    @Test
    void joinTellsThePartyAndRefusesASecondParty() {
        party("Bats", "Bo", "Bea");
        // Crows exists, so the refusal below comes from Bix being in Bats, not from a missing
        // party.
        run("join Bix", "op Bix", "Bix /party create Crows");

        // The join notice reaches Bo, who was already a member.
        assertTrue(run("Bix /party join Bats").contains("[Bo] [Party] Bix has joined Bats."));
        assertTrue(run("Bix /party join Crows").contains("[Bix] You are already in Bats; leave it first."));
        assertTrue(run("Bix /party join Ravens").contains("[Bix] There is no party named Ravens."));
    }

    @Test
    void leaveTellsThePartyAndEndsMembership() {
        party("Cats", "Cy", "Cid");

        assertTrue(run("Cid /party leave").contains("[Cy] [Party] Cid has left Cats."));
        // Chat after leaving is refused, which shows that the membership ended.
        assertTrue(run("Cid /party chat hi").contains("[Cid] You are not in a party."));
    }

    @Test
    void listShowsFivePartiesAPage() {
        run("join Dot", "op Dot");
        // Six parties at five a page leave exactly one on page two.
        for (String name : new String[] {"Doves", "Ducks", "Drakes", "Dingos", "Dodos", "Deer"}) {
            run("Dot /party create " + name);
        }

        String second = run("Dot /party list 2");

        assertTrue(second.contains("Parties (2/2)"), second);
        // Splitting on the creator tag counts the party lines: one tag gives two pieces, so length
        // minus one is the count.
        assertTrue(second.split("\\(Dot\\)").length - 1 == 1, second);
        assertTrue(run("Dot /party list 3").contains("[Dot] There is no such page."));
    }

    @Test
    void chatReachesActiveMembersOnly() {
        party("Eels", "Eve", "Eli");
        // Ezra is online but in no party, so he must receive nothing.
        run("join Ezra", "op Ezra");

        String printed = run("Eli /party chat fish ahead");

        assertTrue(printed.contains("[Eve] [Party] fish ahead"), printed);
        // The sender also receives his own party chat.
        assertTrue(printed.contains("[Eli] [Party] fish ahead"), printed);
        assertFalse(printed.contains("[Ezra]"), printed);
    }

    @Test
    void membersShowsTheDungeonMasterAndFiveMembersOnThePage() {
        // The creator and six members make two pages: the first holds the creator and five
        // members, the second the one left.
        party("Foxes", "Fay", "Fa1", "Fa2", "Fa3", "Fa4", "Fa5", "Fa6");

        String first = run("Fay /party members");
        String second = run("Fay /party members 2");

        assertTrue(first.contains("Members (1/2)") && first.contains("[Fay] Fay"), first);
        assertTrue(second.contains("Members (2/2)") && !second.contains("[Fay] Fay"), second);
        // Counts the lines of a member named Fa and a digit; exactly one remains for page two.
        assertTrue(second.split("\\[Fay\\] Fa\\d").length - 1 == 1, second);
    }

    @Test
    void disbandTellsThePartyAndRemovesIt() throws Exception {
        party("Geese", "Gil", "Gus");

        assertTrue(run("Gil /party disband Geese").contains("[Gus] [Party] The party Geese has been disbanded."));
        assertTrue(run("Gus /party chat hi").contains("[Gus] You are not in a party."));
        assertTrue(run("Gil /party disband Geese").contains("[Gil] There is no party named Geese."));
        assertFalse(dataFile("parties.json").contains("\"geese\""));
    }

    @Test
    void experienceIsSetAndAdded() throws Exception {
        party("Hares", "Hal", "Hub");

        assertTrue(run("Hal /party setxp Hub 100").contains("[Hal] Hub now has 100 experience."));
        // xp adds to the current value, 100 plus -30 giving 70, while setxp replaces it.
        assertTrue(run("Hal /party xp Hub -30").contains("[Hal] Hub now has 70 experience."));
        assertTrue(run("Hal /party xp Hub lots").contains("[Hal] The experience must be a whole number."));
        // A name that never joined the server is refused in the same way as any non-member.
        assertTrue(run("Hal /party setxp Nobody 5").contains("[Hal] Nobody is not a member of your party."));
        // The file holds 70, so the refused commands left the stored value unchanged.
        assertTrue(dataFile("parties.json").contains("\"experience\": 70"));
    }

    @Test
    void healthIsSetAndChanged() {
        party("Ibis", "Ida", "Ike");

        assertTrue(run("Ida /party sethp Ike 20").contains("[Ida] Ike now has 20 health."));
        // sethp also sets the maximum: after sethp 20, hp -5 shows 15/20.
        assertTrue(run("Ida /party hp Ike -5").contains("[Ida] Ike now has 15/20 health."));
        assertTrue(run("Ida /party hp Ike x").contains("[Ida] The health must be a whole number."));
    }

    @Test
    void statsShowHealthExperienceAndSkills() {
        party("Jays", "Jo", "Jim");
        // A modifier of 2 and 9 health give the stats lines checked below; sethp 9 shows as 9/9.
        run("Jo /party skilladd jump Jumping", "Jo /party skillmod Jim jump 2", "Jo /party sethp Jim 9");

        String printed = run("Jo /party stats Jim");

        assertTrue(printed.contains("[Jo] HP: 9/9") && printed.contains("[Jo] XP: 0"), printed);
        assertTrue(printed.contains("[Jo] jump 2"), printed);
        // Jo created the party, yet stats on him are refused as not a member.
        assertTrue(run("Jo /party stats Jo").contains("[Jo] Jo is not a member of your party."));
    }

    @Test
    void skillsAreAddedListedRemovedWithModifiersAndDcs() {
        party("Kites", "Kai", "Kip");

        assertTrue(run("Kai /party skilladd swim Swimming far").contains("[Kai] The skill swim has been added."));
        // Skill names clash without regard to case, so Swim is refused after swim.
        assertTrue(run("Kai /party skilladd Swim again").contains("[Kai] The party already has the skill Swim."));
        // The listing shows the name, then the description, which may be several words.
        assertTrue(run("Kai /party skills").contains("[Kai] swim Swimming far"));
        assertTrue(run("Kai /party skilldc swim 12").contains("[Kai] The DC of swim is now 12."));
        assertTrue(run("Kai /party skilldc dive 12").contains("[Kai] dive is not a skill of your party."));
        assertTrue(run("Kai /party skillmod Kip swim -1").contains("[Kai] Kip's swim modifier is now -1."));
        assertTrue(run("Kai /party skillmod Kip dive 1").contains("[Kai] dive is not a skill of your party."));
        assertTrue(run("Kai /party skillrem swim").contains("[Kai] The skill swim has been removed."));
        // Once swim is removed, Kip's stats come to four printed lines, with no line for the
        // skill.
        assertTrue(run("Kai /party stats Kip").split("\n").length == 4);
        assertTrue(run("Kai /party skillrem swim").contains("[Kai] swim is not a skill of your party."));
    }

    @Test
    void skillsShowFiveAPage() {
        party("Larks", "Lu");
        for (String skill : new String[] {"a", "b", "c", "d", "e", "f"}) {
            // Each description contains " skill ", so splitting on it below counts the skills on a
            // page.
            run("Lu /party skilladd " + skill + " skill " + skill);
        }

        String second = run("Lu /party skills 2");

        assertTrue(second.contains("Skills (2/2)") && second.split(" skill ").length - 1 == 1, second);
    }

    @Test
    void helpListsThePartyCommands() {
        run("join Mia", "op Mia");

        String printed = run("Mia /party help");

        // The create and skillmod usage lines stand for the whole list; each is followed by a
        // colon and a description.
        assertTrue(printed.contains("[Mia] /party create <party_name>: ")
                && printed.contains("[Mia] /party skillmod <player> <skill> <modifier>: "), printed);
    }
}
