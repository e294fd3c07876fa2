package org.bukkit.command;

/*
 * Stand-in for Bukkit's command sender: a player or the console
 */
public interface CommandSender {
	
	public void sendMessage(String message);
}
