package com.norsanex.minecraft.plugins.dungeonmaster.command;

/**
 * Marker interface for pluggable command data.
 * 
 */
public interface IWaitData {

  // marker interface

}
