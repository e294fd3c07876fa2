package org.bukkit.potion;

/*
 * Stand-in for Bukkit's potion effect: its type and how many ticks it lasts
 */
public class PotionEffect {
	
	PotionEffectType type;
	int duration;
	
	/**
	 * The amplifier is dropped here; Bukkit keeps it.
	 */
	public PotionEffect(PotionEffectType type, int duration, int amplifier){
		this.type = type;
		this.duration = duration;
	}
	
	public PotionEffectType getType(){
		return type;
	}
	
	public int getDuration(){
		return duration;
	}
}
