package org.bukkit.event.player;

import org.bukkit.entity.Player;

/*
 * Stand-in for Bukkit's quit of a player, fired before the player leaves
 */
public class PlayerQuitEvent extends PlayerEvent {
	
	public PlayerQuitEvent(Player player){
		super(player);
	}
}
