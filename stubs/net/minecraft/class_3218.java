// Stand-in for the server's world: it prints each change of time.
package net.minecraft;

public class class_3218 extends class_1937 {
    public void method_29199(long time) {
        System.out.println("Time " + timeOfDay + " -> " + time);
        timeOfDay = time;
    }
}
