package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

/*
 * Stand-in for Bukkit's plug-in base class: its commands and its config.yml
 */
public abstract class JavaPlugin {
	
	File file;
	FileConfiguration config;
	
	/*
	 * Called by the server before onEnable() with the plug-in's data folder
	 */
	public void setDataFolder(File folder){
		file = new File(folder, "config.yml");
	}
	
	public void onEnable(){
	}
	
	public PluginCommand getCommand(String name){
		return Bukkit.getServer().getPluginCommand(name);
	}
	
	public FileConfiguration getConfig(){
		if(config == null){
			// The jar's config.yml defaults are not loaded, unlike Bukkit.
			config = new FileConfiguration(file);
		}
		return config;
	}
	
	public void saveConfig(){
		try{
			getConfig().save(file);
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
