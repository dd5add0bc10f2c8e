// Stand-in for the plug-in statistics client that DungeonMasterPlugin starts: its service is gone, so it sends nothing.
package com.norsanex.minecraft.plugins.dungeonmaster;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class Metrics {

    public Metrics(Plugin plugin) throws IOException {
    }

    /**
     * Reports that nothing was started.
     */
    public boolean start() {
        return false;
    }
}
