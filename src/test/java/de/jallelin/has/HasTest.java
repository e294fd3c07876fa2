/*
 * Drives the built plug-in end to end: each test starts a Server on the jar named by the jar
 * system property, feeds it console lines and checks what players and the console print. Output is
 * caught by swapping System.out around the lines, so assertions match the "[name] message" form
 * with colour codes stripped. Restarting with start() keeps the same plugins folder, so config.yml
 * carries state across as a restart would. Time moves only on "wait" lines, 20 ticks per second.
 */
package de.jallelin.has;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/*
 * The plug-in's jobs, typed into the stand-in server that loads the built jar, each from an empty config.yml
 */
class HasTest {
	
	/**
	 * JUnit gives each test method a new folder, so each test begins with no config.yml.
	 */
	@TempDir
	File plugins;
	/**
	 * Replaced by each start(); the Server constructor also makes the newest one what
	 * Bukkit.getServer() returns.
	 */
	Server server;
	
	/*
	 * (Re)starts the server with the built jar and lets the players join
	 */
	void start(String... names) throws Exception{
		// Loading from the jar also checks its plugin.yml, which supplies the main class, the data
		// folder name and the command names.
		server = new Server(new File(System.getProperty("jar")), plugins);
		for(String name : names){
			server.line("join "+name);
		}
	}
	
	/*
	 * Starts the server with the players, all of them listed to play with
	 */
	void round(String... names) throws Exception{
		start(names);
		for(String name : names){
			// names[0] types every playwith, itself included, so every joined player is listed.
			server.line(names[0]+" /has playwith "+name);
		}
	}
	
	/*
	 * What the server prints for the console lines
	 */
	String type(String... lines) throws Exception{
		// The old stream is restored in finally, so a line that throws still leaves System.out as
		// it was.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// UTF-8 on both ends keeps the ´ of the messages intact.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try{
			for(String line : lines){
				server.line(line);
			}
		}finally{
			System.setOut(out);
		}
		return printed.toString("UTF-8");
	}
	
	String seeker(String printed){
		// (?s) lets .* cross lines and the greedy leading .* takes the last seeker line; "x\nThe
		// seeker is: Bob\ny" gives "Bob", and text with no such line comes back whole.
		return printed.replaceAll("(?s).*The seeker is: (\\w+).*", "$1");
	}
	
	String config() throws Exception{
		// Throws if Config has saved nothing yet, since the file is only written on a change.
		return new String(Files.readAllBytes(new File(plugins, "HideAndSeek/config.yml").toPath()), "UTF-8");
	}
	
	@Test
	void loadsFromItsJarAndShowsTheHelp() throws Exception{
		start("Alice");
		assertTrue(type("Alice /has help").contains("[Alice] /has start <seeker|random> <min> <sec> <hiding sec>"));
	}
	
	@Test
	void theConsoleIsNoPlayer() throws Exception{
		start();
		// Exact equality also proves this message is the only output.
		assertEquals("[console] You must be a player!\n", type("/has help"));
	}
	
	@Test
	void playwithAddsAndRemovesAndSurvivesARestart() throws Exception{
		start("Alice", "Bob");
		assertTrue(type("Alice /has getplaywith").contains(" - No one found!"));
		type("Alice /has playwith Bob");
		// Bob is still listed after the restart, so the list is read back from config.yml.
		start("Alice", "Bob");
		assertTrue(type("Alice /has getplaywith").contains("[Alice]  - Bob\n"));
		assertTrue(type("Alice /has playwithout Alice").contains("[Alice] The player is not listed!"));
		type("Alice /has playwithout Bob");
		assertTrue(type("Alice /has getplaywith").contains(" - No one found!"));
	}
	
	@Test
	void aRandomRoundRunsUntilTheHidersWin() throws Exception{
		round("Alice", "Bob", "Carl");
		// Seek 0 min 20 s and hide 10 s make setTime set time to 30.
		String printed = type("Alice /has start random 0 20 10 false true");
		String seeker = seeker(printed);
		for(String name : new String[]{"Alice", "Bob", "Carl"}){
			// Every player but the seeker, and only they, go into adventure mode.
			assertEquals(!name.equals(seeker), printed.contains("["+name+"] game mode: ADVENTURE"));
		}
		assertTrue(printed.contains("[Carl] Time to hide: 0:10min"));
		// The timer's first run is after 20 ticks and then every 20, so 29 seconds give 29 runs
		// and leave time at 1.
		assertFalse(type("wait 29").contains("won"));
		// The 30th run brings time to 0, broadcasting the win to every player.
		assertTrue(type("wait 1").contains("[Bob] The time is up, the hider´s won!"));
		// The timeout deleted seeker, hider, found and trigger, so a new round may start.
		assertFalse(type("Alice /has start random 0 20 10 false true").contains("A game is running!"));
	}
	
	@Test
	void startRefusesWhatCannotBePlayed() throws Exception{
		start("Alice", "Bob");
		assertTrue(type("Alice /has start random 0 20 10 false true").contains("[Alice] No player to play with!"));
		type("Alice /has playwith Alice");
		// Alice alone is listed, so there are too few players.
		assertTrue(type("Alice /has start random 0 20 10 false true").contains("[Alice] Not enough players!"));
		// The first start succeeds, so the next one in the same round is refused.
		type("Alice /has playwith Bob", "Alice /has start Bob 0 20 10 false true");
		assertTrue(type("Alice /has start Bob 0 20 10 false true").contains("[Alice] A game is running!"));
		type("Alice /has stop");
		// "x" is no number; the next assertion shows the refused start left no game running.
		assertTrue(type("Alice /has start Bob x 20 10 false true").contains("[Alice] Wrong Syntax!"));
		assertFalse(type("Alice /has start Bob 0 20 10 false true").contains("A game is running!"));
	}
	
	@Test
	void stopAndRepairEndARound() throws Exception{
		round("Alice", "Bob");
		assertTrue(type("Alice /has stop").contains("[Alice] No game was started!"));
		// stop cancels the timer, so 30 seconds pass without a win.
		String printed = type("Alice /has start Bob 0 20 10 false true", "Alice /has stop", "wait 30");
		assertTrue(printed.contains("[Alice] The game was stoped!"));
		assertFalse(printed.contains("won"));
		printed = type("Alice /has start Bob 0 20 10 false true", "Alice /has repair", "wait 30");
		assertTrue(printed.contains("[Alice] Repaired!"));
		assertFalse(printed.contains("won"));
		assertFalse(type("Alice /has start Bob 0 20 10 false true").contains("A game is running!"));
	}
	
	@Test
	void theLastSeekerDoesNotSeekAgainUntilRemoved() throws Exception{
		round("Alice", "Bob");
		// With only two players and the fifth argument true, the second random pick has to be the
		// other one.
		String first = seeker(type("Alice /has start random 0 20 10 true true", "Alice /has stop"));
		String second = seeker(type("Alice /has start random 0 20 10 true true", "Alice /has stop"));
		assertFalse(first.equals(second));
		type("Alice /has removelast");
		// removelast deletes the last key from config.yml.
		assertFalse(config().contains("last"));
	}
	
	@Test
	void tabCompletesTheArguments() throws Exception{
		start("Alice", "Bob");
		assertTrue(type("tab Alice /has ").contains("tab: start stop repair playwith playwithout getplaywith help removelast\n"));
		assertTrue(type("tab Alice /has start ").contains("tab: Alice Bob random first-found\n"));
		// Only the start of the minute list is checked.
		assertTrue(type("tab Alice /has start Bob ").contains("tab: 01 02 03"));
		assertTrue(type("tab Alice /has start Bob 01 0 15 ").contains("tab: true false\n"));
		// Only Bob begins with B.
		assertTrue(type("tab Alice /has playwith B").contains("tab: Bob\n"));
	}
	
	@Test
	void seekersAreFrozenAndFindNobodyWhileTheOthersHide() throws Exception{
		round("Alice", "Bob");
		// Alice seeks and gets SLOW for 10 × 20 = 200 ticks.
		type("Alice /has start Alice 0 20 10 false true");
		// The jump moves from height 64 to 65; while hiding, clicks find nobody.
		String printed = type("click Alice Bob", "jump Alice", "jump Bob");
		assertFalse(printed.contains("found"));
		assertTrue(printed.contains("Alice could not jump"));
		assertTrue(printed.contains("Bob jumped"));
		// After 200 ticks the effect's end tick no longer exceeds the current tick, so Alice
		// jumps.
		assertTrue(type("wait 10", "jump Alice").contains("Alice jumped"));
	}
	
	@Test
	void aSeekerFindsTheHidersUntilTheRoundEnds() throws Exception{
		round("Alice", "Bob", "Carl");
		// Dan joins but is not listed; wait 5 ends the 5 hiding seconds.
		type("join Dan", "Alice /has start Alice 0 20 5 false true", "wait 5");
		// A hider clicking another hider prints nothing at all.
		assertEquals("", type("click Carl Bob"));
		String printed = type("click Alice Bob");
		assertTrue(printed.contains("[Bob] title: You were found! / Now you have to seek!"));
		assertTrue(printed.contains("[Alice] You found Bob!"));
		assertTrue(printed.contains("[Carl] Alice found Bob!"));
		assertTrue(type("click Alice Bob").contains("[Alice] Bob is a seeker!"));
		assertTrue(type("click Alice Dan").contains("[Alice] The player does not participate!"));
		// Bob, now a seeker, finds Carl, the last hider, ending the round.
		assertTrue(type("click Bob Carl").contains("The game is over!"));
		
		// With first-found, Bob, found first in the round before, is expected to seek; the sixth
		// argument false makes found players spectators.
		printed = type("Alice /has start first-found 0 20 5 false false", "wait 5", "click Bob Alice");
		assertEquals("Bob", seeker(printed));
		assertTrue(printed.contains("[Alice] title: You were found! / You can chill now!"));
		assertTrue(printed.contains("[Alice] game mode: SPECTATOR"));
	}
	
	@Test
	void aHiderWhoRespawnsSeeks() throws Exception{
		round("Alice", "Bob", "Carl");
		// With 0 hiding seconds the round starts at once; respawning turns Bob into a seeker.
		type("Alice /has start Alice 0 20 0 false true", "respawn Bob");
		assertTrue(type("click Alice Bob").contains("[Alice] Bob is a seeker!"));
	}
	
	@Test
	void aPlayerWhoQuitsIsForgotten() throws Exception{
		round("Alice", "Bob");
		String seeker = seeker(type("Alice /has start random 0 20 0 true true"));
		String hider = seeker.equals("Alice") ? "Bob" : "Alice";
		// Both names, including any kept as last seeker, must leave config.yml once the players
		// quit.
		type("click "+seeker+" "+hider, "quit "+seeker, "quit "+hider);
		assertFalse(config().contains(seeker));
		assertFalse(config().contains(hider));
	}
}
