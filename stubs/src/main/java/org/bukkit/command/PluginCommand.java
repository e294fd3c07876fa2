package org.bukkit.command;

/*
 * Stand-in for Bukkit's plug-in command: a command of plugin.yml with its executor and tab completer
 */
public class PluginCommand extends Command {
	
	CommandExecutor executor;
	TabCompleter completer;
	
	public void setExecutor(CommandExecutor executor){
		this.executor = executor;
	}
	
	public void setTabCompleter(TabCompleter completer){
		this.completer = completer;
	}
	
	public CommandExecutor getExecutor(){
		return executor;
	}
	
	public TabCompleter getTabCompleter(){
		return completer;
	}
}
