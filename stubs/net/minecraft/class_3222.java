// Stand-in for a player: it prints what it is sent.
package net.minecraft;

import java.util.UUID;

public class class_3222 {
    private final UUID uuid = UUID.randomUUID();
    private final String name;
    /**
     * A bare flag, flipped only by the sleep and wake console commands.
     */
    public boolean sleeping;

    public class_3222(String name) {
        this.name = name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_30163(name);
    }

    public boolean method_6113() {
        return sleeping;
    }

    public class_2338 method_24515() {
        return new class_2338();
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        System.out.println((actionBar ? "[action bar] " : "[chat] ") + name + ": " + message.getString());
    }
}
