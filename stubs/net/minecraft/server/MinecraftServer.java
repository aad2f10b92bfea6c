// Stand-in for the game's dedicated server: it loads the mods in fabric.mod.json as Fabric does, ticks 20
// times a second, firing END_SERVER_TICK, and reads console commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;

public class MinecraftServer {
    private final class_3324 playerManager = new class_3324();
    private final class_3218 overworld = new class_3218();
    private boolean running = true;

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_3218 method_30002() {
        return overworld;
    }

    public static void loadMods() throws Exception {
        InputStreamReader json = new InputStreamReader(MinecraftServer.class.getResourceAsStream("/fabric.mod.json"));
        // Only entries written as plain class-name strings load here; Fabric also accepts objects
        // with an adapter and value, which getAsString rejects.
        for (JsonElement main : JsonParser.parseReader(json).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
    }

    public void command(String line) {
        String[] words = line.split(" ");
        if (line.matches("time set \\d+")) {
            overworld.method_29199(Long.parseLong(words[2]));
        } else if (line.matches("join \\S+")) {
            playerManager.method_14571().add(new class_3222(words[1]));
        } else if (line.matches("(sleep|wake) \\S+")) {
            playerManager.method_14571().stream().filter(player -> player.method_5477().getString().equals(words[1])).findFirst()
                    .ifPresentOrElse(player -> player.sleeping = words[0].equals("sleep"), () -> System.out.println("No player named " + words[1]));
        } else if (line.equals("stop")) {
            running = false;
        } else {
            System.out.println("Unknown command: " + line);
        }
    }

    public static void main(String[] args) throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in));
        while (server.running) {
            while (console.ready()) {
                server.command(console.readLine());
            }
            server.tick();
        }
    }

    public void tick() throws InterruptedException {
        ServerTickEvents.END_SERVER_TICK.fire(this);
        // Sleeps a flat 50 ms after the handlers run, so slow handlers drop the rate below 20
        // ticks a second, unlike the game, which subtracts the time spent.
        Thread.sleep(50);
    }
}
