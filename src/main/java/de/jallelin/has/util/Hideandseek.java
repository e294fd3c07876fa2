package de.jallelin.has.util;

import de.jallelin.has.Has;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

/*
 * The timer of a round
 */
public class Hideandseek {
	
	/*
	 * Time left in seconds, to hide and to seek
	 */
	int time;
	/*
	 * Time to seek in seconds: the hiding time is over once time has come down to it
	 */
	int starttime;
	BukkitRunnable runnable;
	
	/*
	 * Counts the time down once a second, the hider´s win when it runs out
	 */
	public void timer(){
		runnable = new BukkitRunnable(){
			@Override
			public void run(){
				time--;
				if(time <= 0){
					Bukkit.getServer().broadcastMessage("§aThe time is up, the hider´s won!");
					finish();
					Config.deleteConfig("seeker");
					Config.deleteConfig("hider");
					Config.deleteConfig("found");
					Config.deleteConfigBool("trigger");
				}
			}
		};
		// The first run comes one second (20 ticks) after the start, then one run each second, so
		// time counts down in seconds.
		runnable.runTaskTimer(Has.getPlugin(), 20, 20);
	}
	
	/*
	 * Sets the time to seek plus hide, and freezes the seekers while the others hide
	 * 
	 * @param	seek	the time to seek in seconds
	 * @param	hide	the time to hide in seconds
	 */
	public void setTime(int seek, int hide){
		// Example: seek 20 and hide 10 give time 30 and starttime 20, so hiding ends after 10
		// seconds.
		time = seek + hide;
		starttime = seek;
		
		// The seekers must already be stored under "seeker".
		for(Player all : Config.getConfig("seeker")){
			// Slowness lasts hide * 20 ticks; 10 seconds gives 200.
			all.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, hide * 20, 10));
		}
	}
	
	public int getTime(){
		return time;
	}
	
	public int getStartTime(){
		return starttime;
	}
	
	public BukkitRunnable getRunnable(){
		return runnable;
	}
	
	public void finish(){
		// timer() must have run first, as only it sets runnable.
		runnable.cancel();
		Bukkit.getServer().broadcastMessage("§a----------The game is over!----------");
	}
}
