// Stand-in for Vault's economy service: the plug-in only asks that one is registered, and calls nothing on it.
package net.milkbowl.vault.economy;

public interface Economy {
}
