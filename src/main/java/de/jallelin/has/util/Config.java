package de.jallelin.has.util;

import de.jallelin.has.Has;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/*
 * The state of the game in the plug-in's config.yml, saved on each change
 */
public class Config {
	
	/*
	 * The online players stored by name under the key, null when the key is absent
	 */
	public static List<Player> getConfig(String key){
		// An absent key gives null and a stored empty list gives an empty list, so callers can
		// tell the two apart.
		if(!Has.getPlugin().getConfig().contains(key)){
			return null;
		}
		
		List<Player> players = new ArrayList<>();
		
		for(String name : Has.getPlugin().getConfig().getStringList(key)){
			// Offline players are dropped, so the list can be shorter than the stored names.
			Player p = Bukkit.getServer().getPlayer(name);
			if(p != null){
				players.add(p);
			}
		}
		return players;
	}
	
	public static void createConfig(String key, List<Player> players){
		reloadConfig(key, players);
	}
	
	public static void reloadConfig(String key, List<Player> players){
		List<String> names = new ArrayList<>();
		
		for(Player all : players){
			names.add(all.getName());
		}
		set(key, names);
	}
	
	public static void deleteConfig(String key){
		set(key, null);
	}
	
	/*
	 * The boolean stored under the key, null when the key is absent
	 */
	public static Boolean getConfigBool(String key){
		if(!Has.getPlugin().getConfig().contains(key)){
			return null;
		}
		return Has.getPlugin().getConfig().getBoolean(key);
	}
	
	public static void createConfigBool(String key, boolean value){
		set(key, value);
	}
	
	public static void reloadConfigBool(String key, boolean value){
		set(key, value);
	}
	
	public static void deleteConfigBool(String key){
		set(key, null);
	}
	
	/**
	 * Every change is written to disk at once; a null value removes the key.
	 */
	static void set(String key, Object value){
		Has.getPlugin().getConfig().set(key, value);
		Has.getPlugin().saveConfig();
	}
}
