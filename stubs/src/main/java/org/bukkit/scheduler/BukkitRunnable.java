package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/*
 * Stand-in for Bukkit's runnable task, run on the server's ticks
 */
public abstract class BukkitRunnable implements Runnable {
	
	long delay;
	long period;
	
	public void runTaskTimer(JavaPlugin plugin, long delay, long period){
		this.delay = delay;
		this.period = period;
		Bukkit.getServer().tasks.add(this);
	}
	
	public void cancel(){
		// No IllegalStateException when unscheduled, unlike Bukkit.
		Bukkit.getServer().tasks.remove(this);
	}
	
	/*
	 * Called by the server on each tick, runs the task when its time has come
	 */
	public void tick(){
		delay--;
		if(delay <= 0){
			delay = period;
			run();
		}
	}
}
