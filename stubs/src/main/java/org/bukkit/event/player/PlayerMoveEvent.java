package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/*
 * Stand-in for Bukkit's move of a player, which a listener may cancel
 */
public class PlayerMoveEvent extends PlayerEvent {
	
	Location from;
	Location to;
	boolean cancelled;
	
	public PlayerMoveEvent(Player player, Location from, Location to){
		super(player);
		this.from = from;
		this.to = to;
	}
	
	public Location getFrom(){
		return from;
	}
	
	public Location getTo(){
		return to;
	}
	
	public boolean isCancelled(){
		return cancelled;
	}
	
	public void setCancelled(boolean cancelled){
		this.cancelled = cancelled;
	}
}
