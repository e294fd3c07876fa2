package org.bukkit.command;

/*
 * Stand-in for Bukkit's command, handed to the executor and the tab completer
 */
public class Command {
}
