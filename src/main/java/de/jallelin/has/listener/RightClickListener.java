/*
 * Runs a hide-and-seek round through Bukkit events, keeping the player lists ("hider", "seeker",
 * "found", "playwith", "last", "first-found") and flags in Config. A seeker who right-clicks a
 * hider during the allowed time moves that hider into "found", and also into "seeker" when
 * "found-seek" is on. The round finishes once no hiders remain. Respawning hiders become seekers,
 * slowed seekers cannot climb, and players who quit are dropped from the play lists. Each handler
 * fetches a list, edits it, then writes it back with reloadConfig.
 */
package de.jallelin.has.listener;

import de.jallelin.has.Has;
import de.jallelin.has.util.Config;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffectType;

public class RightClickListener implements Listener {

    /**
     * Working copy of the "trigger" flag. It is read from Config only when the flag is first
     * created; after that, this field is the source and is written back after each qualifying
     * click.
     */
    boolean trigger;
    boolean foundseek;

    /**
     * A right-click counts only while a round exists (a "hider" list is set), the target is a
     * player, and the game time is at or below the start time.
     */
    @EventHandler
    public void rightClick(PlayerInteractEntityEvent event) {
        if (Config.getConfig("hider")!=null) {
            if (!(event.getRightClicked() instanceof Player)) {
                return;
            }
            else if (Has.getHideandseek().getTime() <= Has.getHideandseek().getStartTime()) {
                if (Config.getConfigBool("trigger")==null) {
                    Config.createConfigBool("trigger", false);
                    trigger = Config.getConfigBool("trigger");
                }
                // The flag is flipped after every qualifying event, so only every second one is
                // handled. The first event after the flag is created sees false and is skipped;
                // the next sees true and acts.
                if (trigger) {
                    Player sel = (Player) event.getRightClicked();
                    Player p = event.getPlayer();
                    List<Player> hider = Config.getConfig("hider");
                    List<Player> seeker = Config.getConfig("seeker");
                    List<Player> found = Config.getConfig("found");
                    foundseek = Config.getConfigBool("found-seek");
                    // A catch needs the clicker to be a seeker and the target a hider; a
                    // non-seeker clicking a hider changes nothing and gets no message.
                    if (hider.contains(sel) && seeker.contains(p)) {
                        if (foundseek) {
                            sel.sendTitle("§4You were found!", "§5Now you have to seek!");
                        } else {
                            sel.sendTitle("§4You were found!", "§5You can chill now!");
                            sel.setGameMode(GameMode.SPECTATOR);
                        }
                        p.sendMessage("§aYou found §2" + sel.getName() + "§a!");
                        for (Player all : Bukkit.getOnlinePlayers()) {
                            if (all != p) {
                                all.sendMessage("§2" + p.getName() + "§a found §2" + sel.getName() + "§a!");
                            }
                        }
                        hider.remove(sel);
                        if (foundseek) {
                            seeker.add(sel);
                            found.add(sel);
                        } else {
                            found.add(sel);
                        }
                        // Only the first hider caught is stored, because the list is created just
                        // once and never appended to here.
                        if (Config.getConfig("first-found")==null) {
                            List<Player> first_found = new ArrayList<>();
                            first_found.add(sel);
                            Config.createConfig("first-found", first_found);
                        }
                    } else if (seeker.contains(sel)) {
                        if (seeker.contains(p)) {
                            p.sendMessage("§6" + sel.getName() + "§e is a seeker!");
                        }
                    } else if (!hider.contains(sel)) {
                        p.sendMessage("§eThe player does not participate!");
                    }
                    // With no hiders left, the round finishes and its lists and trigger flag are
                    // deleted. Otherwise the edited lists are saved back.
                    if (hider.size()==0) {
                        Has.getHideandseek().finish();
                        Config.deleteConfig("seeker");
                        Config.deleteConfig("hider");
                        Config.deleteConfig("found");
                        Config.deleteConfigBool("trigger");
                    } else {
                        Config.reloadConfig("hider", hider);
                        Config.reloadConfig("seeker", seeker);
                        Config.reloadConfig("found", found);
                    }
                }
                trigger = !trigger;
                Config.reloadConfigBool("trigger", trigger);
            }
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        // A seeker under slowness may move sideways or down, but any move that raises their block
        // Y, such as a jump or climb, is cancelled.
        if (player.hasPotionEffect(PotionEffectType.SLOW)) {
            if (event.getTo().getBlockY() > event.getFrom().getBlockY()) {
                if (Config.getConfig("seeker")!=null && Config.getConfig("seeker").contains(player)) {
                    event.setCancelled(true);
                }
            }
        }
    }

    @EventHandler
    public void onRespawn(PlayerRespawnEvent event) {
        // A hider who respawns switches to seeking. Both lists are saved back even when the player
        // was in neither.
        if (Config.getConfig("hider")!=null && Config.getConfig("seeker")!=null) {
            List<Player> hider = Config.getConfig("hider");
            List<Player> seeker = Config.getConfig("seeker");
            if (hider.contains(event.getPlayer())) {
                hider.remove(event.getPlayer());
                seeker.add(event.getPlayer());
            }
            Config.reloadConfig("hider", hider);
            Config.reloadConfig("seeker", seeker);
        }
    }
    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        //Check for playwith and last, delete if there and first found
        Player p = event.getPlayer();
        if (Config.getConfig("playwith")!=null && Config.getConfig("playwith").contains(p)) {
            List<Player> playwith = Config.getConfig("playwith");
            playwith.remove(p);
            Config.reloadConfig("playwith", playwith);
        }
        if (Config.getConfig("last")!=null && Config.getConfig("last").contains(p)) {
            List<Player> last = Config.getConfig("last");
            last.remove(p);
            Config.reloadConfig("last", last);
        }
        // The whole first-found entry is deleted, not just this player.
        if (Config.getConfig("first-found")!=null && Config.getConfig("first-found").contains(p)) {
            Config.deleteConfig("first-found");
        }
    }
}
