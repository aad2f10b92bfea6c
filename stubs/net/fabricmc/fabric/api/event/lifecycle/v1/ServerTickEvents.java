// Stand-in for Fabric API's server tick event.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import java.util.ArrayList;
import java.util.function.Consumer;

import net.minecraft.server.MinecraftServer;

public final class ServerTickEvents {
    public static final Event END_SERVER_TICK = new Event();

    public static final class Event extends ArrayList<Consumer<MinecraftServer>> {
        public void register(Consumer<MinecraftServer> handler) {
            add(handler);
        }

        /**
         * Fabric's Event has no such method; it calls the handlers through invoker() instead.
         */
        public void fire(MinecraftServer server) {
            forEach(handler -> handler.accept(server));
        }
    }
}
