package com.norsanex.minecraft.plugins.dungeonmaster.help;

/**
 * A line of help for a command: "/parent command arguments: description". The command and the arguments may be
 * left unset, as for a root command that takes the arguments itself.
 */
public class HelpMessage implements IHelpEntry {

    private String parentCommand;

    private String command;

    private String arguments;

    private String description;

    public void setParentCommand(String parentCommand) {
        this.parentCommand = parentCommand;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setArguments(String arguments) {
        this.arguments = arguments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String display() {
        // An unset parent command or description prints as "null" in the line.
        String display = HelpBook.COMMAND_COLOR + "/" + parentCommand;

        if (command != null) {
            // The command keeps the command color; only the arguments switch color.
            display += " " + command;
        }

        if (arguments != null) {
            display += " " + HelpBook.ARGUMENTS_COLOR + arguments;
        }

        return display + HelpBook.DESCRIPTION_COLOR + ": " + description;
    }
}
