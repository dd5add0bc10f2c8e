package com.norsanex.minecraft.plugins.dungeonmaster.integration;

import com.norsanex.minecraft.plugins.dungeonmaster.command.ICommandType;
import com.norsanex.minecraft.plugins.dungeonmaster.config.PluginConfigurations;

import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Plugin integration for the Vault plugin.
 */
public class VaultIntegration extends PluginIntegration {

    // Reference to the Module logger
    private final Logger logger = Logger.getLogger("Minecraft");

    /**
     * Becomes true only when both Economy and Permission providers are found; any early return
     * leaves it false.
     */
    private boolean isPluginLoaded = false;
    // The plugins associated .yml file
    private PluginDescriptionFile pdfFile;

    // Singleton
    private static final VaultIntegration SINGLETON = new VaultIntegration();

    public static VaultIntegration getInstance() {
        return SINGLETON;
    }

    private Economy economy = null;
    private Permission permission = null;

    @Override
    public void initialize(Plugin plugin) {

        isPluginLoaded = false;
        // Set before any check, since every log message that follows uses getPluginName, which
        // reads it.
        pdfFile = plugin.getDescription();

        // Check that Vault is installed
        if (Bukkit.getServer().getPluginManager().getPlugin("Vault") == null) {
            // The plugin name already ends in a space, so the message reads "[name] Vault is not
            // installed."
            logger.log(Level.SEVERE, getPluginName() + "Vault is not installed.");
            return;
        }

        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager()
                .getRegistration(Economy.class);
        // The permission lookup is nested, so without an economy provider no permission provider
        // is fetched and permission stays null.
        if (economyProvider != null) {
            // Link to Vault since Vault is available
            economy = economyProvider.getProvider();
            logger.info(getPluginName() + "Vault:Economy integration successful.");

            RegisteredServiceProvider<Permission> permissionProvider = Bukkit.getServer().getServicesManager()
                    .getRegistration(Permission.class);
            if (permissionProvider != null) {
                // Link to Vault since Vault is available
                permission = permissionProvider.getProvider();
                logger.info(getPluginName() + "Vault:Permission integration successful.");

                // Set loaded status to true
                isPluginLoaded = true;
            } else {
                logger.log(Level.SEVERE, getPluginName() + "Could not obtain a Permission "
                        + "integration from Vault.");
                // The economy field is already set at this point, yet the integration still
                // reports as not loaded.
                return;
            }

        } else {
            logger.log(Level.SEVERE, getPluginName() + "Could not obtain an Economy "
                    + "integration from Vault.");
            return;
        }
    }

    @Override
    protected boolean isPluginLoaded() {
        return isPluginLoaded;
    }

    /**
     * Always true, so isEnabled depends only on the loaded flag.
     */
    @Override
    protected boolean isPluginEnabled() {
        // once loaded it should be enabled
        return true;
    }

    private String getPluginName() {
        return "[" + pdfFile.getName() + "] ";
    }

    /**
     * Returns the Economy instance that was created when the VaultIntegration was initialized.
     * 
     * @return the Vault Economy instance
     */
    public Economy getEconomy() {
        // Null when no economy provider was found during initialize.
        return economy;
    }

    /**
     * Returns the Permission instance that was created when the VaultIntegration was initialized.
     * 
     * @return the Vault Permission instance
     */
    public Permission getPermission() {
        return permission;
    }

    /**
     * Check if a player has permission to perform a specific command.
     * 
     * @param sender The command sender to check for permission.
     * @param parentCommandType The parent command to match against.
     * @param commandType The sub command to match against.
     * @return True if the command sender is allowed permission, false otherwise.
     */
    public boolean hasCommandPermission(CommandSender sender, ICommandType parentCommandType, ICommandType commandType) {

        return hasCommandPermission(sender, parentCommandType.toString() + "." + commandType.toString());
    }

    /**
     * Check if a player has permission to perform a specific command targeted at players other than themselves.
     * 
     * @param sender The command sender to check for permission.
     * @param parentCommandType The parent command to match against.
     * @param commandType The sub command to match against.
     * @return True if the command sender is allowed permission, false otherwise.
     */
    public boolean hasCommandPermissionOthers(CommandSender sender, ICommandType parentCommandType,
            ICommandType commandType) {

        // The same path with ".others" added, for example "party.invite.others" before the plugin
        // prefix is put on.
        return hasCommandPermission(sender, parentCommandType.toString() + "." + commandType.toString() + ".others");
    }

    /**
     * Check the permission is not blocked by permissions.
     * 
     * @param sender The command sender to check for permission
     * @param permissionPath The permission path such as group.level
     * @return False if the command sender does not have permission, true otherwise
     */
    public boolean hasCommandPermission(CommandSender sender, String permissionPath) {

        // The path always starts with dungeonmaster
        String path = "dungeonmaster." + permissionPath;
        // permission is null unless initialize succeeded, so check isEnabled before calling this.
        boolean hasPermission = permission.has(sender, path);
        if (hasPermission) {
            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info(sender.getName() + " has the permission: " + path);
            }
        } else {
            if (PluginConfigurations.getInstance().isLoggingDebug()) {
                logger.info(sender.getName() + " does not have the permission: " + path);
            }
        }

        return hasPermission;
    }
}
