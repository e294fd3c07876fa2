package org.bukkit;

/*
 * Stand-in for Bukkit's game modes that the plug-in sets
 */
public enum GameMode {
	/**
	 * Bukkit also has SURVIVAL and CREATIVE.
	 */
	ADVENTURE, SPECTATOR
}
