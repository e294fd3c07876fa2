package org.bukkit.event.player;

import org.bukkit.entity.Player;

/*
 * Stand-in for Bukkit's respawn of a player
 */
public class PlayerRespawnEvent extends PlayerEvent {
	
	public PlayerRespawnEvent(Player player){
		super(player);
	}
}
