package org.bukkit.command;

import java.util.List;

/*
 * Stand-in for Bukkit's tab completer
 */
public interface TabCompleter {
	
	public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args);
}
