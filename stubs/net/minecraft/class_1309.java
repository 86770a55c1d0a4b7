// Stand-in for Minecraft's LivingEntity.
package net.minecraft;

public class class_1309 extends class_1297 {
    public float health = 20.0F;
    public float field_6251;
    public class_1799 mainHand = class_1799.field_8037;

    public class_1309(class_1937 world) {
        super(world);
    }

    public class_1799 method_5998(class_1268 hand) {
        return mainHand;
    }

    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        // Health can go below zero here; Minecraft clamps it at zero.
        health -= amount;
        return true;
    }
}
