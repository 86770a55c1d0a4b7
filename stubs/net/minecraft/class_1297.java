// Stand-in for Minecraft's Entity.
package net.minecraft;

public class class_1297 {
    private static int nextId;
    private final int id = nextId++;
    private final class_1937 world;
    public class_243 pos = new class_243(0, 0, 0);
    public class_243 velocity = new class_243(0, 0, 0);
    public class_243 look = new class_243(0, 0, 1);

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public class_1937 method_37908() {
        return world;
    }

    public double method_23317() {
        return pos.field_1352;
    }

    public double method_23318() {
        return pos.field_1351;
    }

    public double method_23321() {
        return pos.field_1350;
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public class_243 method_33571() {
        // Every entity gets an eye height of 1.62 here; Minecraft uses each entity's own.
        return pos.method_1031(0, 1.62, 0);
    }

    public class_243 method_5828(float tickDelta) {
        return look;
    }

    class_238 box() {
        return new class_238(pos.field_1352 - 0.3, pos.field_1351, pos.field_1350 - 0.3, pos.field_1352 + 0.3, pos.field_1351 + 1.8, pos.field_1350 + 0.3);
    }
}
