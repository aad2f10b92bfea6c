/*
 * Runs the mod on a console-driven MinecraftServer and checks what it prints. The mod is loaded
 * once, standard output goes into one shared buffer, and each test joins Alex and Bob, issues
 * console commands, then ticks until an expected line appears or a deadline passes. Because run
 * clears the buffer after its commands, assertions see only what the ticks printed: action-bar
 * progress, time jumps, sounds and chat.
 */
package com.example.mod;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.*;

import net.minecraft.server.MinecraftServer;

public class OnePlayerSleepModTest {
    private static final String ALEX = "Alex: §eSleeping progress: ";
    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * JUnit 4 makes a new instance per test, so each test starts with no players and time 0, while
     * the mod's tick handler from loadMod stays in the static event list.
     */
    private final MinecraftServer server = new MinecraftServer();

    @BeforeClass
    public static void loadMod() throws Exception {
        MinecraftServer.loadMods(); // job 1, once a run as END_SERVER_TICK is static
        // Autoflush puts each println into the buffer at once, so tick sees it on its next check.
        System.setOut(new PrintStream(out, true, UTF_8));
    }

    @Before
    public void join() {
        run("join Alex", "join Bob");
    }

    private void run(String... commands) {
        for (String command : commands) {
            server.command(command);
        }
        out.reset();
    }

    // Ticks as the start does until the text is printed ("\0" never is) or the time is up
    private String tick(String until, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!out.toString(UTF_8).contains(until) && System.currentTimeMillis() < end) {
            server.tick();
        }
        return out.toString(UTF_8);
    }

    private String skipNight() throws Exception {
        run("time set 13000", "sleep Alex");
        return tick("Sound field_14709", 30000);
    }

    @Test
    public void sleeperAtNightGetsSixSteps() throws Exception {
        String steps = "";
        for (int n = 1; n <= 6; n++) {
            // For n = 1 this expects 13000 -> 14666 and pitch 0.5; each step adds 1666 ticks and
            // 0.25 pitch, up to 21330 -> 22996 and pitch 1.75 at 6/6.
            steps += "[action bar] " + ALEX + n + "/6\nTime " + (11334 + 1666 * n) + " -> " + (13000 + 1666 * n)
                    + "\nSound field_17265 pitch " + (0.25F + 0.25F * n) + "\n";
        }
        assertTrue(skipNight().startsWith(steps));
    }

    @Test
    public void everyoneReadsTheSkipOnce() throws Exception {
        assertTrue(skipNight().endsWith("[chat] Alex: §6Alex skipped the night!\n[chat] Bob: §6Alex skipped the night!\n"
                + "[chat] Alex: §6Alex says good morning!\n[chat] Bob: §6Alex says good morning!\n"
                + "Sound field_14709 pitch 1.0\n"));
        out.reset();
        // About 30 silent ticks show that the messages and the sound are not repeated.
        assertEquals("", tick("\0", 1500));
    }

    @Test
    public void progressStartsOverAfterGettingUp() throws Exception {
        run("time set 13000", "sleep Alex", "sleep Bob");
        tick(ALEX + "2/6", 30000);
        run("wake Alex");
        tick("\0", 50); // the mod sees Alex up while Bob stays in bed
        run("sleep Alex");
        assertTrue(tick(ALEX, 30000).contains(ALEX + "1/6"));
    }

    @Test
    public void skipMarkLastsUntilNobodyIsInBed() throws Exception {
        skipNight();
        run("sleep Bob", "wake Alex");
        tick("\0", 50);
        run("time set 13000", "sleep Alex");
        // Bob has been in bed since the skip, so Alex must get no progress by the time Bob reaches
        // 2/6.
        assertFalse(tick("Bob: §eSleeping progress: 2/6", 30000).contains(ALEX));
        run("wake Alex", "wake Bob");
        tick("\0", 50);
        run("time set 13000", "sleep Alex");
        assertTrue(tick(ALEX, 30000).contains(ALEX + "1/6"));
    }

    @Test
    public void nothingHappensByDayNorAfterTheStepsLeaveTheNight() throws Exception {
        run("sleep Alex");
        assertEquals("", tick("\0", 1500));
        run("time set 17000");
        tick(ALEX + "5/6", 30000);
        out.reset();
        assertEquals("", tick("\0", 1500));
    }
}
