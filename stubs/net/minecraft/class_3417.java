// Stand-in for the game's sounds, named by field.
package net.minecraft;

public final class class_3417 {
    public static final String field_17265 = "field_17265";
    public static final String field_14709 = "field_14709";
}
