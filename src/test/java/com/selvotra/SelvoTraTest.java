/*
 * Drives the plug-in through the stub server's console lines and compares the exact console
 * output. Each test starts a fresh server with Alex made an operator, so Alex passes the
 * permission check and Steve is refused. The server strips colour codes and run strips a symbol
 * prefix, so the expected strings are plain text.
 */
package com.selvotra;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

public class SelvoTraTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    @Before
    public void start() throws Exception {
        server = new Server(new PrintStream(out, true, "UTF-8"));
        server.console("op Alex");
    }

    /**
     * Clearing the buffer first means each assertion sees only the output of its own lines, not
     * the startup or earlier steps.
     */
    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString("UTF-8").replace("\u2694 ", "");
    }

    @Test
    public void commandsNeedOpAndHitsLandWhilePvPIsOn() throws Exception {
        String refused = "[Steve] You don't have permission to use this command.\n";
        assertEquals("[Alex] PvP is already enabled.\n" + refused + refused + "hit lands\n",
                run("Alex /pvpen", "Steve /pvpen", "Steve /pvpdis 75", "Alex hits Steve"));
    }

    @Test
    public void pvpdisCancelsHitsAndCountsDown() throws Exception {
        // 75 seconds is shown as 1m 15s; a shot from Steve's attacker is cancelled like a punch,
        // while Alex shooting himself still lands.
        String cancelled = "[Alex] PvP is currently DISABLED! Re-enables in 1m 15s.\nhit cancelled\n";
        assertEquals("PvP has been DISABLED for 1m 15s by Alex!\n" + cancelled + cancelled + "hit lands\n",
                run("Alex /pvpdis 75", "Alex hits Steve", "Alex shoots Steve", "Alex shoots Alex"));
        // wait 15 runs 300 ticks, leaving 60 seconds, announced as 1m; the next 60 seconds bring
        // each listed mark and then the re-enable.
        assertEquals("PvP re-enables in 1m!\n", run("wait 15"));
        assertEquals("PvP re-enables in 30s!\nPvP re-enables in 10s!\nPvP re-enables in 5s!\nPvP re-enables in 3s!\n"
                + "PvP re-enables in 2s!\nPvP re-enables in 1s!\nPvP has been RE-ENABLED!\nhit lands\n", run("wait 60", "Alex hits Steve"));
    }

    @Test
    public void pvpenAndStopEndTheCountdown() throws Exception {
        run("Alex /pvpdis 75");
        assertEquals("PvP has been RE-ENABLED by Alex!\n", run("Alex /pvpen", "wait 100"));
        run("Alex /pvpdis 75");
        // After stop, waiting well past the 75 seconds prints nothing, not even the re-enable
        // message.
        assertEquals("", run("stop", "wait 100"));
    }

    @Test
    public void pvpdisWithoutPositiveSecondsAnswersUsage() throws Exception {
        String usage = "[Alex] Usage: /pvpdis <seconds>\n";
        assertEquals(usage + usage + usage, run("Alex /pvpdis", "Alex /pvpdis soon", "Alex /pvpdis 0"));
    }
}
