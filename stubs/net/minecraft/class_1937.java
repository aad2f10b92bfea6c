// Stand-in for the game's world: it prints each sound.
package net.minecraft;

public class class_1937 {
    protected long timeOfDay;

    public long method_8532() {
        return timeOfDay;
    }

    public void method_8396(class_3222 except, class_2338 pos, String sound, class_3419 category, float volume, float pitch) {
        System.out.println("Sound " + sound + " pitch " + pitch);
    }
}
