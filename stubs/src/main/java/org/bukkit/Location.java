package org.bukkit;

/*
 * Stand-in for Bukkit's location: only the height that the plug-in reads
 */
public class Location {
	
	double y;
	
	public Location(double y){
		this.y = y;
	}
	
	public int getBlockY(){
		return (int) Math.floor(y);
	}
}
