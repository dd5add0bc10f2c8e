// Stand-in for the Bukkit server API: a plug-in loaded by the server.
package org.bukkit.plugin;

public interface Plugin {

    PluginDescriptionFile getDescription();
}
