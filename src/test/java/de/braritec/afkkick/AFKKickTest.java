/*
 * Runs AFKKick against the Bukkit stubs, advancing simulated time with pass() and firing move and
 * chat events directly. A local HTTP server answers update requests with the static answer field.
 * The plugin, AFK delay and server are shared by all tests, and each stub Player stays online,
 * collecting messages, until kicked.
 */
package de.braritec.afkkick;

import static java.util.Arrays.asList;
import static org.bukkit.Bukkit.*;
import static org.junit.Assert.*;

import java.io.File;
import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerMoveEvent;
import org.junit.*;

import com.sun.net.httpserver.HttpServer;

public class AFKKickTest
{
    static AFKKick plugin;
    static int afk;
    static HttpServer server;
    static String answer = "";

    @BeforeClass
    public static void start() throws Exception
    {
        // Deleting the config makes the plugin write a fresh default, which the first test checks
        // exists.
        new File("plugins/AFKKick/config.yml").delete();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        server.start();
        // Set before enable(), since UpdateChecker reads this property when constructed.
        System.setProperty("afkkick.updateUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        plugin = (AFKKick) enable();
        afk = plugin.getConfig().getInt("AFKKick.AfkAfterSeconds");
    }

    @Test
    public void onlyIdlePlayersGoAfkUntilTheyTypeThePhrase() throws Exception
    {
        assertTrue(new File("plugins/AFKKick/config.yml").exists());
        Player idle = new Player("p", ""), turner = new Player("p", ""), mover = new Player("p", ""), chatter = new Player("p", ""), op = new Player("p", "op"), holder = new Player("p", plugin.getConfig().getString("AFKKick.BypassPermission"));
        Location spot = new Location(0, 0, 0);
        // Each second, turner moves to its own spot, mover changes y and chatter speaks.
        for(int i = 0; i < afk + 2; i++)
        {
            pass(1);
            getPluginManager().callEvent(new PlayerMoveEvent(turner, spot, spot));
            getPluginManager().callEvent(new PlayerMoveEvent(mover, spot, new Location(0, i, 0)));
            chat(chatter, "hi");
        }
        // A move event whose from and to are equal does not reset idleness.
        assertTrue(plugin.isAfk(turner));
        assertFalse(plugin.isAfk(mover) || plugin.isAfk(chatter) || plugin.isAfk(op) || plugin.isAfk(holder));
        String phrase = plugin.haveToWrite.get(idle);
        assertTrue(plugin.getConfig().getStringList("AFKKick.Messages").contains(phrase));
        assertEquals(asList(plugin.getConfig().getStringList("AFKKick.AfkMessage").get(0).replace('&', '§'), "§7- §e" + phrase), idle.messages);
        // Dropping the first character leaves the chat uncancelled and the player still AFK.
        assertFalse(chat(idle, phrase.substring(1)) || !plugin.isAfk(idle));
        // The upper-cased phrase is accepted and cancelled, so matching ignores case.
        assertTrue(chat(idle, phrase.toUpperCase()) && !plugin.isAfk(idle));
        assertEquals(plugin.getConfig().getString("AFKKick.PlayerWriteMessage").replace('&', '§'), idle.messages.get(2));
    }
    @Test
    public void afkPlayerIsRemindedAtHalfTimeThenKicked()
    {
        int kick = plugin.getConfig().getInt("AFKKick.KickAfterSecondsBeingAfk");
        Player player = new Player("p", "");
        // With kick = 61, kick / 2 is 30 here and the final pass is kick - kick / 2 = 31 seconds.
        pass(afk + 2 + kick / 2);
        assertEquals(2, player.messages.size());
        pass(1);
        // The half-time reminder repeats both AFK lines.
        assertEquals(player.messages.subList(0, 2), player.messages.subList(2, 4));
        pass(kick - kick / 2);
        assertEquals("Kicked: " + plugin.getConfig().getString("AFKKick.KickMessage").replace('&', '§'), player.messages.get(4));
        assertFalse(players.contains(player));
    }
    @Test
    public void updateNoticeOnlyWhenAnotherVersionIsAnswered()
    {
        Player player = new Player("p", "op");
        answer = "9.9";
        pass(5400);
        assertEquals(4, player.messages.size());
        answer = plugin.getDescription().getVersion();
        // The stub scheduler runs the async check inline, so any notice would already be sent
        // before the assertion.
        new UpdateTimer(plugin).run();
        server.stop(0);
        // With the server stopped the request fails, which UpdateChecker only logs, so still no
        // message.
        new UpdateTimer(plugin).run();
        assertEquals(4, player.messages.size());
    }
}
