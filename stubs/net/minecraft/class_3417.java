// Stand-in for Minecraft's SoundEvents.
package net.minecraft;

public class class_3417 {
    /**
     * Plain name strings, not sound events.
     */
    public static final String field_14703 = "field_14703";
    public static final String field_15119 = "field_15119";
    public static final String field_19344 = "field_19344";
    public static final String field_26980 = "field_26980";
}
