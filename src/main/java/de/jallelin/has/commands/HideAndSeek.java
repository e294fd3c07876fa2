/*
 * Handles the /has command for a hide-and-seek game. The sender must be a player, and the argument
 * count decides which actions are reachable: seven for start, one for stop, repair, help,
 * getplaywith and removelast, and two for playwith and playwithout. Game state lives in Config
 * entries looked up by name, such as "playwith", "last", "first-found", "hider", "seeker", "found"
 * and "found-seek". A game counts as running while "hider" or "seeker" exists. Start builds the
 * hider and seeker lists, stores them, then passes the total seek seconds and hiding seconds to
 * Has.getHideandseek(), whose runnable stop and repair cancel. Every path returns false, including
 * success.
 */
package de.jallelin.has.commands;

import de.jallelin.has.Has;
import de.jallelin.has.util.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HideAndSeek implements CommandExecutor {
	
	/**
	 * Minutes of seek time, parsed from args[2].
	 */
	int time;
	/**
	 * Seconds parsed from args[3] and added to time*60 to give the total seek length.
	 */
	int timesec;
	/*
	 * Time to hide in seconds
	 */
	int hidesec;
	/**
	 * Copy of the found-seek rule that is also written to Config "found-seek" and shown in the
	 * start broadcast.
	 */
	boolean foundseek;
	
	/**
	 * These lists belong to the executor instance and are cleared on each start. hiders begins as
	 * a copy of "playwith" and then loses the seeker; found is still empty when it is stored as
	 * "found".
	 */
	List<Player> hiders = new ArrayList<>();
	List<Player> seeker = new ArrayList<>();
	List<Player> found = new ArrayList<>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		
		// Senders that are not players are rejected before the cast below.
		if(!(sender instanceof Player)){
			sender.sendMessage("§eYou must be a player!");
			return false;
		}
		
		Player p = (Player) sender;
		
		// Start needs seven arguments: start, the seeker mode or a player name, minutes, seconds,
		// hiding seconds, remember-last flag and found-seek flag.
		if(args.length == 7){
			if(args[0].equals("start")){
				// Refuses while either entry exists; stop or repair clears them.
				if(Config.getConfig("hider") != null || Config.getConfig("seeker") != null){
					p.sendMessage("§eA game is running!");
					return false;
				}
				
				// The outer catch takes any runtime failure during seeker selection, such as an
				// unknown name at the playwith check or nextInt(0), and only prints the stack
				// trace.
				try{
					hiders.clear();
					seeker.clear();
					found.clear();
					
					if(Config.getConfig("playwith") == null || Config.getConfig("playwith").size() == 0){
						p.sendMessage("§eNo player to play with!");
						return false;
					}
					
					for(Player all : Config.getConfig("playwith")){
						hiders.add(all);
					}
					
					// With one player, taking the seeker out would leave no hider.
					if(hiders.size() == 1){
						p.sendMessage("§eNot enough players!");
						return false;
					}
					
					Player selp = null;
					
					if(args[1].equals("random")){
						
						// Drops any stored first-found player so a later first-found start cannot
						// reuse it.
						if(Config.getConfig("first-found") != null){
							Config.deleteConfig("first-found");
						}
						
						// Candidates skip players listed in "last". For example, playwith A,B,C
						// with last [B] picks A or C. If every player is in "last", the list is
						// empty and nextInt throws into the outer catch.
						List<Player> players = new ArrayList<>();
						
						for(Player all : Config.getConfig("playwith")){
							if(Config.getConfig("last") != null){
								if(!Config.getConfig("last").contains(all)){
									players.add(all);
								}
							}else{
								players.add(all);
							}
						}
						
						int random = new Random().nextInt(players.size());
						
						Player picked = players.get(random);
						
						hiders.remove(picked);
						seeker.add(picked);
						
						// "true" replaces "last" with only the picked seeker, so that player is
						// skipped next round. "false" removes the entry. Any other value aborts
						// before hider or seeker is stored.
						if(args[5].equals("true")){
							if(Config.getConfig("last") == null){
								List<Player> selpL = new ArrayList<Player>();
								selpL.add(picked);
								
								Config.createConfig("last", selpL);
							}else{
								List<Player> selpL = new ArrayList<Player>();
								selpL.add(picked);
								
								Config.reloadConfig("last", selpL);
							}
						}else if(args[5].equals("false")){
							if(Config.getConfig("last") != null){
								Config.deleteConfig("last");
							}
						}else{
							return false;
						}
						
						// Only "true" or "false" is accepted here; any other value aborts.
						if(args[6].equals("true")){
							if(Config.getConfig("found-seek") == null){
								foundseek = true;
								Config.createConfigBool("found-seek", foundseek);
							}else{
								foundseek = true;
								Config.reloadConfigBool("found-seek", foundseek);
							}
						}else if(args[6].equals("false")){
							if(Config.getConfig("found-seek") == null){
								foundseek = false;
								Config.createConfigBool("found-seek", foundseek);
							}else{
								foundseek = false;
								Config.reloadConfigBool("found-seek", foundseek);
							}
						}else{
							return false;
						}
						
						if(Config.getConfig("found") == null){
							Config.createConfig("found", found);
						}
						
					}else if(args[1].equals("first-found")){
						
						List<Player> players;
						
						// A stored first-found player becomes seeker and the entry is consumed, so
						// it applies once. This path neither checks args[5] nor updates "last".
						if(Config.getConfig("first-found") != null){
							selp = Config.getConfig("first-found").get(0);
						
							hiders.remove(selp);
							seeker.add(selp);
							
							Config.deleteConfig("first-found");
						}else{
							
							// With no stored first-found player, picking and validation match the
							// random mode.
							players = new ArrayList<>();
							
							for(Player all : Config.getConfig("playwith")){
								if(Config.getConfig("last") != null){
									if(!Config.getConfig("last").contains(all)){
										players.add(all);
									}
								}else{
									players.add(all);
								}
							}
							
							int random = new Random().nextInt(players.size());
							
							Player picked = players.get(random);
							
							hiders.remove(picked);
							
							seeker.add(picked);
							
							if(args[5].equals("true")){
								if(Config.getConfig("last") == null){
									List<Player> selpL = new ArrayList<Player>();
									selpL.add(picked);
									
									Config.createConfig("last", selpL);
								}else{
									List<Player> selpL = new ArrayList<Player>();
									selpL.add(picked);
									
									Config.reloadConfig("last", selpL);
								}
							}else if(args[5].equals("false")){
								if(Config.getConfig("last") != null){
									Config.deleteConfig("last");
								}
							}else{
								return false;
							}
							
							if(args[6].equals("true")){
								if(Config.getConfig("found-seek") == null){
									foundseek = true;
									Config.createConfigBool("found-seek", foundseek);
								}else{
									foundseek = true;
									Config.reloadConfigBool("found-seek", foundseek);
								}
							}else if(args[6].equals("false")){
								if(Config.getConfig("found-seek") == null){
									foundseek = false;
									Config.createConfigBool("found-seek", foundseek);
								}else{
									foundseek = false;
									Config.reloadConfigBool("found-seek", foundseek);
								}
							}else{
								return false;
							}
							
							if(Config.getConfig("found") == null){
								Config.createConfig("found", found);
							}
						}
							
					}else{
						
						// Any other value is taken as a player name.
						if(Config.getConfig("first-found") != null){
							Config.deleteConfig("first-found");
						}
						
						selp = Bukkit.getServer().getPlayer(args[1]);
						
						hiders.remove(selp);
						seeker.add(selp);
						
						// The named seeker must be in "playwith"; otherwise the state is cleared
						// and start aborts.
						if(!Config.getConfig("playwith").contains(selp.getPlayer())){
							
							if(Config.getConfig("hider") != null){
								Config.deleteConfig("hider");
							}
							
							if(Config.getConfig("seeker") != null){
								Config.deleteConfig("seeker");
							}
							
							if(Config.getConfigBool("trigger") != null){
								Config.deleteConfigBool("trigger");
							}
							return false;
						}
					}
					
					/* A named seeker or a stored first-found skips these above */
					foundseek = args[6].equals("true");
					// Any args[6] other than "true" counts as false here, so the named-seeker path
					// accepts values that the other branches reject.
					Config.reloadConfigBool("found-seek", foundseek);
					
					if(Config.getConfig("found") == null){
						Config.createConfig("found", found);
					}
					
					// Existing entries are replaced so the stored lists match this round.
					if(Config.getConfig("hider") != null){
						Config.deleteConfig("hider");
					}
					
					// Stored before the times are parsed, so the inner catch has to delete them
					// again. Otherwise the running-game check would block every later start.
					Config.createConfig("hider", hiders);
					
					if(Config.getConfig("seeker") != null){
						Config.deleteConfig("seeker");
					}
					
					Config.createConfig("seeker", seeker);
					
					try{
						
						// A non-numeric value throws NumberFormatException into the inner catch.
						time = Integer.parseInt(args[2]);
						timesec = Integer.parseInt(args[3]);
						hidesec = Integer.parseInt(args[4]);
						
						// timer() runs before setTime on the same Has.getHideandseek() object;
						// keep this order.
						Has.getHideandseek().timer();
						// Total seek seconds: 2 minutes and 30 seconds give 150.
						Has.getHideandseek().setTime((time*60)+timesec, hidesec);
						
						// Only hiders switch to adventure mode; the seeker's mode is left as it
						// is.
						for(Player all : hiders){
							all.setGameMode(GameMode.ADVENTURE);
						}
						
						Bukkit.getServer().broadcastMessage("§a----------Hide And Seek----------");
						
						// On every path that reaches this line, seeker holds exactly one player.
						Bukkit.getServer().broadcastMessage("§aThe seeker is: §2"+seeker.get(0).getName());
						Bukkit.getServer().broadcastMessage("§aThe hider´s are:");
						
						for(Player all : Config.getConfig("hider")){
							Bukkit.getServer().broadcastMessage("§a - §2"+all.getName());
						}
						
						// Printed without padding, so 2 and 5 show as "2:5min".
						Bukkit.getServer().broadcastMessage("§aTime to seek: §2"+time+":"+timesec+"min");

						Bukkit.getServer().broadcastMessage("§aTime to hide: §2"+totime(hidesec)+"min");
						
						Bukkit.getServer().broadcastMessage("§aRules:");
						Bukkit.getServer().broadcastMessage("§a - Found players seek: §2"+foundseek);
						Bukkit.getServer().broadcastMessage("§a - A player cannot seek two times in a row: §2"+args[5]);
						
						Bukkit.getServer().broadcastMessage("§a---------------------------------");
						
					}catch(Exception e){
						p.sendMessage("§eWrong Syntax! /has start <seeker|random> <min> <sec> <hiding sec> <remember last seeker> <found seek>");
						
						// Also drops "trigger", the same way the abort for an unlisted named
						// seeker and repair do.
						if(Config.getConfig("hider") != null){
							Config.deleteConfig("hider");
						}
						
						if(Config.getConfig("seeker") != null){
							Config.deleteConfig("seeker");
						}
						
						if(Config.getConfigBool("trigger") != null){
							Config.deleteConfigBool("trigger");
						}
						
						return false;
						
					}
					return false;
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		}else if(args.length == 1){
			if(args[0].equals("stop")){
				// Stop needs both entries, and unlike repair it leaves "trigger" in place.
				if(Config.getConfig("hider") != null && Config.getConfig("seeker") != null){
					Config.deleteConfig("hider");
					Config.deleteConfig("seeker");
					
					try{
						// Errors from cancelling are ignored, for example when no runnable is set.
						Has.getHideandseek().getRunnable().cancel();
					}catch(Exception e){}
					
					p.sendMessage("§eThe game was stoped!");
				}else{
					p.sendMessage("§eNo game was started!");
				}
			}else if(args[0].equals("repair")){
				
				// Repair clears each entry on its own, so it also works when only part of the
				// state was written.
				if(Config.getConfig("hider") != null){
					Config.deleteConfig("hider");
				}
				
				if(Config.getConfig("seeker") != null){
					Config.deleteConfig("seeker");
				}
				
				if(Config.getConfigBool("trigger") != null){
					Config.deleteConfigBool("trigger");
				}
				
				try{
					Has.getHideandseek().getRunnable().cancel();
				}catch(Exception e){}
				
				p.sendMessage("§aRepaired!");
			}else if(args[0].equals("help")){
				p.sendMessage("§a------------------<Hide-And-Seek>------------------");
				p.sendMessage("§2/has help §a- Open´s the help menu");
				p.sendMessage("§2/has repair §a- Repair´s the config.yml");
				p.sendMessage("§2/has stop §a- Stop´s a running Game");
				
				p.sendMessage("§2/has help §a- Open´s the help menu");
				p.sendMessage("§2/has playwith <player> §a- When a game is started you will play with the player");
				p.sendMessage("§2/has playwithout <player> §a- When a game is started you will play without the player");
				p.sendMessage("§2/has getplaywith §a- Get the current players that play the game");
				p.sendMessage("§2/has removelast §a- Make the player that has been seeking last round, able to seek");
				p.sendMessage("§2/has start <seeker|random> <min> <sec> <hiding sec> <remember last seeker> <found seek> §a- Start´s the game with the rules");
				p.sendMessage("§a------------------<Hide-And-Seek>------------------");
			}else if(args[0].equals("getplaywith")){
				p.sendMessage("§a------------------<Hide-And-Seek>------------------");
				// A missing list and an empty list print the same message.
				if(Config.getConfig("playwith") == null){
					p.sendMessage("§a - §2No one found!");
					p.sendMessage("§a------------------<Hide-And-Seek>------------------");
				}else{
					if(Config.getConfig("playwith").size() == 0){
						p.sendMessage("§a - §2No one found!");
						p.sendMessage("§a------------------<Hide-And-Seek>------------------");
					}else{
						for(Player all : Config.getConfig("playwith")){
							p.sendMessage("§a - §2"+all.getName());
						}
						p.sendMessage("§a------------------<Hide-And-Seek>------------------");
					}
				}
			}else if(args[0].equals("removelast")){
				try{
					// Errors are ignored, so running it with no "last" entry stays silent.
					Config.deleteConfig("last");
				}catch(Exception	e){}
			}
		}else if(args.length == 2){
			if(args[0].equals("playwith")){
				// getPlayer finds online players by name. An unknown or offline name is not in the
				// online list, so nothing is added and no message is sent.
				Player selpw = Bukkit.getServer().getPlayer(args[1]);
				if(Bukkit.getOnlinePlayers().contains(selpw)){
					if(Config.getConfig("playwith") == null){
						List<Player> playwith = new ArrayList<>();
						playwith.add(selpw);
						Config.createConfig("playwith", playwith);
					}else{
						// Duplicates are ignored.
						if(!Config.getConfig("playwith").contains(selpw)){
							List<Player> playwith = Config.getConfig("playwith");
							playwith.add(selpw);
							Config.reloadConfig("playwith", playwith);
						}
					}
				}
			}else if(args[0].equals("playwithout")){
				// Does nothing and sends no message when "playwith" does not exist.
				if(Config.getConfig("playwith") != null){
					Player selpw = Bukkit.getServer().getPlayer(args[1]);
					if(Config.getConfig("playwith").contains(selpw)){
						List<Player> playwith = Config.getConfig("playwith");
						playwith.remove(selpw);
						// The shortened list is saved through createConfig, while playwith uses
						// reloadConfig.
						Config.createConfig("playwith", playwith);
					}else{
						p.sendMessage("§eThe player is not listed!");
					}
				}
			}
		}
		return false;
	}
	
	/*
	 * Formats a duration in seconds as "minutes:seconds"
	 * 
	 * @param	duration	the time in seconds to format
	 */
	public String totime(int duration){
		
		String string = "";
		
		int minutes = 0;
		int seconds = 0;
		
		// For example, 150 gives minutes 2 and remainder 30, so "2:30"; 45 gives "0:45". Seconds
		// are not zero-padded, so 125 gives "2:5", and zero or negative input gives "0:0".
		if(duration / 60 >= 1){
			minutes = duration / 60;
			duration = duration - (duration / 60 * 60);
		}
		
		if(duration >= 1){
			seconds = duration;
		}
		
		string += minutes+":";
		string += seconds;
		
		return string;
	}
}
