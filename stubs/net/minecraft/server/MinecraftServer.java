// Stand-in for Minecraft's integrated server.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public class MinecraftServer implements Executor {
    public final class_3218 world = new class_3218();
    public final class_3222 player = new class_3222(world);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    @Override
    public void execute(Runnable task) {
        // Always queued for next tick, even on the server thread.
        tasks.add(task);
    }

    public void tick() {
        for (Runnable task; (task = tasks.poll()) != null; ) {
            task.run();
        }
        player.method_5773();
    }
}
