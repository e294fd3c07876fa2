/*
 * Enables the plug-in: stores itself and one shared round timer in static fields, then wires the
 * has command and the right-click listener.
 */
package de.jallelin.has;

import de.jallelin.has.commands.HideAndSeek;
import de.jallelin.has.listener.RightClickListener;
import de.jallelin.has.tabcomplete.HideAndSeekTab;
import de.jallelin.has.util.Hideandseek;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class Has extends JavaPlugin {
	
	static Has plugin;
	static Hideandseek hideandseek;
	
	@Override
	public void onEnable(){
		// Set first, since Config and Hideandseek reach config.yml and the scheduler through
		// getPlugin().
		plugin = this;
		hideandseek = new Hideandseek();
		
		getCommand("has").setExecutor(new HideAndSeek());
		getCommand("has").setTabCompleter(new HideAndSeekTab());
		Bukkit.getServer().getPluginManager().registerEvents(new RightClickListener(), this);
	}
	
	public static Has getPlugin(){
		return plugin;
	}
	
	public static Hideandseek getHideandseek(){
		return hideandseek;
	}
}
