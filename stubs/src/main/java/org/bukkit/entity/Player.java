/*
 * Only prints titles and game-mode changes and keeps no mode, unlike Bukkit, whose Player applies
 * them in game.
 */
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/*
 * Stand-in for Bukkit's player: prints what the player sees, with the player's name
 */
public class Player implements CommandSender {
	
	String name;
	/*
	 * The tick at which each potion effect ends
	 */
	Map<PotionEffectType, Integer> effects = new HashMap<>();
	
	public Player(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
	public Player getPlayer(){
		return this;
	}
	
	@Override
	public void sendMessage(String message){
		System.out.println("["+name+"] "+message.replaceAll("§.", ""));
	}
	
	public void sendTitle(String title, String subtitle){
		sendMessage("title: "+title+" / "+subtitle);
	}
	
	public void setGameMode(GameMode mode){
		sendMessage("game mode: "+mode);
	}
	
	public void addPotionEffect(PotionEffect effect){
		effects.put(effect.getType(), Bukkit.getServer().getCurrentTick() + effect.getDuration());
	}
	
	public boolean hasPotionEffect(PotionEffectType type){
		return effects.containsKey(type) && effects.get(type) > Bukkit.getServer().getCurrentTick();
	}
}
