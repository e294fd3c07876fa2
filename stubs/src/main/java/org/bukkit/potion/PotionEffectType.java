package org.bukkit.potion;

/*
 * Stand-in for Bukkit's potion effect types that the plug-in uses
 */
public enum PotionEffectType {
	SLOW
}
