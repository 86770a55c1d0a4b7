// Stand-in for Minecraft's ServerWorld.
package net.minecraft;

public class class_3218 extends class_1937 {
    public int particles;

    public class_3218() {
        super(false);
    }

    /**
     * Only adds up count, ignoring position and spread.
     */
    public int method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles += count;
        return count;
    }

    public class_8109 method_48963() {
        return new class_8109();
    }
}
