package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.yaml.snakeyaml.Yaml;

/*
 * Stand-in for the Bukkit server and a plain stand-in Minecraft server: it loads one plug-in by its plugin.yml,
 * then takes lines from the console and prints what each player sees
 */
public class Server {
	
	List<Player> players = new ArrayList<>();
	Map<String, PluginCommand> commands = new HashMap<>();
	PluginManager pluginManager = new PluginManager();
	int tick;
	/*
	 * The tasks that run on the server's ticks
	 */
	public final List<BukkitRunnable> tasks = new ArrayList<>();
	
	/*
	 * Loads the plug-in from its jar, with its data in plugins/<name>, and enables it
	 */
	public Server(File jar, File plugins) throws Exception{
		Bukkit.server = this;
		URLClassLoader loader = new URLClassLoader(new URL[]{jar.toURI().toURL()}, getClass().getClassLoader());
		Map<String, Object> yml = new Yaml().load(loader.findResource("plugin.yml").openStream());
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()){
			commands.put((String) name, new PluginCommand());
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance();
		plugin.setDataFolder(new File(plugins, (String) yml.get("name")));
		plugin.onEnable();
		System.out.println("Enabled "+yml.get("name")+" "+yml.get("version"));
	}
	
	public Player getPlayer(String name){
		for(Player all : players){
			// Exact names only, unlike Bukkit's getPlayer, which also falls back to a name
			// starting with the given one.
			if(all.getName().equalsIgnoreCase(name)){
				return all;
			}
		}
		return null;
	}
	
	public List<Player> getOnlinePlayers(){
		return players;
	}
	
	/**
	 * Only players get the message here; Bukkit's broadcastMessage also prints it to the console.
	 */
	public void broadcastMessage(String message){
		for(Player all : players){
			all.sendMessage(message);
		}
	}
	
	public PluginManager getPluginManager(){
		return pluginManager;
	}
	
	public PluginCommand getPluginCommand(String name){
		return commands.get(name);
	}
	
	public int getCurrentTick(){
		return tick;
	}
	
	/*
	 * Takes one console line: join NAME, quit NAME, respawn NAME, jump NAME, click NAME TARGET, wait SECONDS,
	 * tab NAME /has ARGS…, NAME /has ARGS… (a player's command) or /has ARGS… (the console's)
	 */
	public void line(String line) throws Exception{
		String[] words = line.split(" ", -1);
		Player p = words.length > 1 ? getPlayer(words[1]) : null;
		if(words[0].equals("join")){
			players.add(new Player(words[1]));
		}else if(words[0].equals("quit")){
			pluginManager.callEvent(new PlayerQuitEvent(p));
			players.remove(p);
		}else if(words[0].equals("respawn")){
			pluginManager.callEvent(new PlayerRespawnEvent(p));
		}else if(words[0].equals("jump")){
			PlayerMoveEvent event = new PlayerMoveEvent(p, new Location(64), new Location(65));
			pluginManager.callEvent(event);
			System.out.println(p.getName()+(event.isCancelled() ? " could not jump" : " jumped"));
		}else if(words[0].equals("click")){
			/* A 1.9+ server fires the event once for each hand */
			pluginManager.callEvent(new PlayerInteractEntityEvent(p, getPlayer(words[2])));
			pluginManager.callEvent(new PlayerInteractEntityEvent(p, getPlayer(words[2])));
		}else if(words[0].equals("wait")){
			for(int i = 0; i < Integer.parseInt(words[1]) * 20; i++){
				tick++;
				for(BukkitRunnable task : new ArrayList<>(tasks)){
					if(tasks.contains(task)){
						task.tick();
					}
				}
			}
		}else if(words[0].equals("tab")){
			List<String> completions = command(p, Arrays.copyOfRange(words, 2, words.length), true);
			if(completions == null){
				completions = new ArrayList<>();
				for(Player all : players){
					if(all.getName().toLowerCase().startsWith(words[words.length - 1].toLowerCase())){
						completions.add(all.getName());
					}
				}
			}
			System.out.println("["+p.getName()+"] tab: "+String.join(" ", completions));
		}else if(words[0].startsWith("/")){
			command(message -> System.out.println("[console] "+message.replaceAll("§.", "")), words, false);
		}else{
			command(getPlayer(words[0]), Arrays.copyOfRange(words, 1, words.length), false);
		}
	}
	
	/*
	 * Runs or completes a command line "/label args…" of a sender
	 */
	List<String> command(CommandSender sender, String[] words, boolean tab){
		String label = words[0].substring(1);
		PluginCommand command = commands.get(label);
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if(tab){
			return command.getTabCompleter().onTabComplete(sender, command, label, args);
		}
		command.getExecutor().onCommand(sender, command, label, args);
		return null;
	}
	
	public static void main(String[] args) throws Exception{
		Server server = new Server(new File(args[0]), new File("plugins"));
		BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = console.readLine(); line != null; line = console.readLine()){
			try{
				server.line(line);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
}
