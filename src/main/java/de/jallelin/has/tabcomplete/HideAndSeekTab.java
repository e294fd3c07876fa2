/*
 * Supplies tab-completion suggestions for a hide-and-seek command, choosing a fixed list by how
 * many arguments are typed and by the first argument. Suggestions are returned whole, without
 * filtering against partly typed text. Combinations that match no branch fall through to a null
 * return, which Bukkit takes as a request for its default player-name completion.
 */
package de.jallelin.has.tabcomplete;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

public class HideAndSeekTab implements TabCompleter {


    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        // The first argument gets the eight subcommand names.
        if (args.length==1) {
            List<String> arg1 = new ArrayList<>();
            arg1.add("start");
            arg1.add("stop");
            arg1.add("repair");
            arg1.add("playwith");
            arg1.add("playwithout");
            arg1.add("getplaywith");
            arg1.add("help");
            arg1.add("removelast");
            return arg1;
        } else if (args.length==2) {
            // For "start", the second argument offers each online player's name plus the keywords
            // "random" and "first-found".
            if (args[0].equals("start")) {
                List<String> tabseeker = new ArrayList<>();
                for (Player all : Bukkit.getOnlinePlayers()) {
                    tabseeker.add(all.getName());
                }
                tabseeker.add("random");
                tabseeker.add("first-found");
                return tabseeker;
            } else if (args[0].equals("stop")) {
                List<String> arg2 = new ArrayList<>();
                return arg2;
            } else if (args[0].equals("playwith") || args[0].equals("playwithout")) {

            } else if (args[0].equals("getplaywith")) {
                List<String> argfull = new ArrayList<>();
                return argfull;
            } else if (args[0].equals("help")) {
                List<String> argfull = new ArrayList<>();
                return argfull;
            }
        } else if (args.length==3) {
            if (args[0].equals("start")) {
                List<String> arg3 = new ArrayList<>();
                // Twenty zero-padded values, "01" through "20".
                arg3.add("01");
                arg3.add("02");
                arg3.add("03");
                arg3.add("04");
                arg3.add("05");
                arg3.add("06");
                arg3.add("07");
                arg3.add("08");
                arg3.add("09");
                arg3.add("10");
                arg3.add("11");
                arg3.add("12");
                arg3.add("13");
                arg3.add("14");
                arg3.add("15");
                arg3.add("16");
                arg3.add("17");
                arg3.add("18");
                arg3.add("19");
                arg3.add("20");
                return arg3;
            }
        } else if (args.length==4) {
            if (args[0].equals("start")) {
                List<String> arg4 = new ArrayList<>();
                // Four choices rising in steps of 15, from "0" to "45".
                arg4.add("0");
                arg4.add("15");
                arg4.add("30");
                arg4.add("45");
                return arg4;
            }
        } else if (args.length==5) {
            if (args[0].equals("start")) {
                List<String> arg5 = new ArrayList<>();
                // Four choices rising in steps of 15, from "15" to "60".
                arg5.add("15");
                arg5.add("30");
                arg5.add("45");
                arg5.add("60");
                return arg5;
            }
        } else if (args.length==6) {
            // The sixth and seventh positions both offer only "true" and "false".
            if (args[0].equals("start")) {
                List<String> arg6 = new ArrayList<>();
                arg6.add("true");
                arg6.add("false");
                return arg6;
            }
        } else if (args.length==7) {
            if (args[0].equals("start")) {
                List<String> arg7 = new ArrayList<>();
                arg7.add("true");
                arg7.add("false");
                return arg7;
            }
        } else {
            // Zero arguments, or more than seven, give an empty list rather than null, so no
            // default completion is shown.
            List<String> argfull = new ArrayList<>();
            return argfull;
        }
        return null;
    }

}
