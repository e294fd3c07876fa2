package org.bukkit.event.player;

import org.bukkit.entity.Player;

/*
 * Stand-in for Bukkit's right-click of a player on another player
 */
public class PlayerInteractEntityEvent extends PlayerEvent {
	
	Player clicked;
	
	public PlayerInteractEntityEvent(Player player, Player clicked){
		super(player);
		this.clicked = clicked;
	}
	
	public Player getRightClicked(){
		return clicked;
	}
}
