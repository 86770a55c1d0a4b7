// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_310 {
    public static final class_310 instance = new class_310();
    public final MinecraftServer server = new MinecraftServer();
    /**
     * Never null here, unlike Minecraft outside a world.
     */
    public final class_1657 field_1724 = new class_1657(new class_1937(true));
}
