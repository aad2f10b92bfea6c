package com.example.mod;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public class OnePlayerSleepMod implements ModInitializer {

    private final Map<UUID, Integer> sleepTimers = new HashMap<>(); // Tracks sleeping progress
    private final Map<UUID, Integer> lastMessageTicks = new HashMap<>(); // Tracks last message tick
    private final Map<UUID, Long> lastTickTime = new HashMap<>(); // Tracks wall-clock time of the last progress step

    @Override
    public void onInitialize() {
        ServerTickEvents.END_SERVER_TICK.register(this::checkSleep);
    }

    private void checkSleep(MinecraftServer server) {
        for (class_3222 player : server.method_3760().method_14571()) {
            UUID playerUUID = player.method_5667();

            if (player.method_6113()) {
                // Initialize player's entry in the maps if not already present
                if (!sleepTimers.containsKey(playerUUID)) {
                    // The count starts at 1 and the stored time is now, so the first step comes
                    // 500 ms after the entry is created.
                    sleepTimers.put(playerUUID, 1);
                    lastMessageTicks.put(playerUUID, 0);
                    lastTickTime.put(playerUUID, System.currentTimeMillis());
                }

                int timer = sleepTimers.get(playerUUID);
                long currentTimeMillis = System.currentTimeMillis();
                long lastTimeMillis = lastTickTime.get(playerUUID);

                // Check if time of day is between 13000 and 24000, and throttle message/sound/time skip every 500ms
                if (server.method_30002().method_8532() % 24000L >= 13000L && server.method_30002().method_8532() % 24000L < 24000L) {
                    // Steps run only when at least 500 ms of wall-clock time have passed, so
                    // pacing does not depend on tick rate. Six steps of 1666 ticks advance 9996
                    // ticks, for example 13000 to 22996. If the time leaves the window before step
                    // 6, the timer never reaches 7.
                    if (timer <= 6 && currentTimeMillis - lastTimeMillis >= 500L) {
                        player.method_7353(class_2561.method_30163("§eSleeping progress: " + timer + "/6"), true);
                        skipTicks(server.method_30002(), 1666); // Advance time every 0.5 seconds
                        sleepTimers.put(playerUUID, timer + 1);
                        lastMessageTicks.put(playerUUID, 0); // Reset message tick
                        lastTickTime.put(playerUUID, currentTimeMillis); // Update the last tick time

                        // Play a sound with increasing pitch
                        playSound(server.method_30002(), player.method_24515(), timer); // Pass the timer to increase pitch
                    } else if (timer == 7) {
                        // The timer moves to 8, so the announcement fires once, on the tick after
                        // step 6, with no 500 ms wait.
                        sleepTimers.put(playerUUID, timer + 1); // Mark as done sleeping
                        server.method_3760().method_43514(class_2561.method_30163("§6" + player.method_5477().getString() + " skipped the night!"), false);
                        server.method_3760().method_43514(class_2561.method_30163("§6" + player.method_5477().getString() + " says good morning!"), false);
                        playCelebrationSound(server.method_30002(), player.method_24515()); // Play celebration sound
                    }
                }
            } else if (sleepTimers.containsKey(playerUUID)) {
                // Entries that reached 7 or 8 are kept, so leaving does not allow a second skip.
                // Only the full clear below resets them.
                if (sleepTimers.get(playerUUID) <= 6) { // Avoid resetting after skipping the night
                    sleepTimers.remove(playerUUID);
                    lastMessageTicks.remove(playerUUID);
                    lastTickTime.remove(playerUUID);
                }
            }
        }

        // Clear timers if no players are sleeping
        boolean allNotSleeping = true;
        for (class_3222 player : server.method_3760().method_14571()) {
            if (player.method_6113()) {
                allNotSleeping = false;
                break;
            }
        }

        // This is the only place that removes finished entries, so a new cycle can start only
        // after nobody passes the check.
        if (allNotSleeping) {
            sleepTimers.clear();
            lastMessageTicks.clear();
            lastTickTime.clear();
        }
    }

    private void skipTicks(class_1937 world, int tickCount) {
        // Worlds of any other type are left unchanged.
        if (world instanceof class_3218) {
            class_3218 serverWorld = (class_3218) world;
            long currentTime = serverWorld.method_8532();
            serverWorld.method_29199(currentTime + tickCount); // Advance time by tickCount ticks
        }
    }

    private void playSound(class_1937 world, class_2338 pos, int progression) {
        // Play a sound with increasing pitch
        float volume = 0.01F;
        // Progress 1 to 6 gives pitches 0.5, 0.75 and so on up to 1.75, so the 2.0 cap is never
        // reached here.
        float pitch = Math.min(2.0F, 0.5F + (progression - 1) * 0.25F); // Start low and increase pitch
        world.method_8396(null, pos, class_3417.field_17265, class_3419.field_15248, volume, pitch);
    }

    private void playCelebrationSound(class_1937 world, class_2338 pos) {
        // Play a celebration sound when skipping the night
        float volume = 0.01F;
        float pitch = 1.0F;    // Normal pitch for a celebration sound
        world.method_8396(null, pos, class_3417.field_14709, class_3419.field_15248, volume, pitch);
    }
}
