// Stand-in for the Bukkit server API: a command declared in a plug-in's plugin.yml, handed to its executor.
package org.bukkit.command;

public class PluginCommand extends Command {

    private CommandExecutor executor;

    public PluginCommand(String name) {
        super(name);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * False when no executor was set, as for a plug-in that did not take its command.
     */
    public boolean execute(CommandSender sender, String label, String[] args) {
        // Bukkit's command falls back to its plug-in instead.
        return executor != null && executor.onCommand(sender, this, label, args);
    }
}
