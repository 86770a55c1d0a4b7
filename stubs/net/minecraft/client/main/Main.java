// Stand-in for Minecraft's main: singleplayer played by lines on standard input and shown as text.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.NoSuchElementException;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.itemgroup.v1.FabricItemGroupEntries;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_437;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

public class Main {
    static final String USAGE = "actions: hold [item id] | press <key> | use | hit <mob> | swing | look <x y z> | spawn <x y z> | wait <ticks> | tooltip [shift] [advanced] | tab | keys\n";
    static final class_310 client = class_310.instance;
    static final class_3218 world = client.server.world;
    static final class_3222 player = client.server.player;

    /**
     * Ignores its arguments, unlike Minecraft's main, which parses them and starts the windowed
     * client.
     */
    public static void main(String[] args) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print(USAGE);
        for (String line; (line = in.readLine()) != null; ) {
            System.out.print(act(line));
        }
    }

    // Plays one action and returns what the game shows after it
    public static String act(String line) {
        String[] words = line.trim().split("\\s+");
        class_1799 held = player.method_5998(class_1268.field_5808);
        class_1792 item = held.method_7909();
        StringBuilder out = new StringBuilder();
        try {
            switch (words[0]) {
                case "hold" -> {
                    class_1799 stack = class_1799.field_8037;
                    if (words.length > 1) {
                        String[] id = words[1].split(":");
                        class_1792 chosen = class_7923.field_41178.entries.get(class_2960.method_60655(id[0], id[1]));
                        if (chosen == null) {
                            throw new NoSuchElementException();
                        }
                        stack = chosen.method_7854();
                    }
                    player.mainHand = stack;
                    client.field_1724.mainHand = stack;
                }
                case "press" -> {
                    for (class_304 key : KeyBindingHelper.KEYS) {
                        if (key.code == Character.toUpperCase(words[1].charAt(0))) {
                            key.timesPressed++;
                        }
                    }
                    tick(1);
                }
                case "use" -> item.method_7836(world, player, class_1268.field_5808);
                case "hit" -> {
                    class_1309 mob = (class_1309) world.entities.get(Integer.parseInt(words[1]) - 1);
                    mob.method_64397(world, new class_1282(player), item.settings.attackDamage);
                }
                case "swing" -> {
                    player.field_6251 = 0.5F;
                    tick(1);
                }
                case "look" -> player.look = vector(words);
                case "spawn" -> {
                    class_1309 mob = new class_1309(world);
                    mob.pos = vector(words);
                    world.entities.add(mob);
                }
                case "wait" -> tick(Integer.parseInt(words[1]));
                case "tooltip" -> {
                    class_437.shiftDown = line.contains("shift");
                    item.method_67187(held, null, null, text -> out.append("tooltip: ").append(text.getString()).append('\n'), new class_1836(line.contains("advanced")));
                    class_437.shiftDown = false;
                }
                case "tab" -> {
                    FabricItemGroupEntries entries = new FabricItemGroupEntries();
                    ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202).listeners.forEach(listener -> listener.modifyEntries(entries));
                    entries.items.forEach(entry -> out.append("combat tab: ").append(entry.method_7864(entry.method_7854()).getString()).append('\n'));
                }
                case "keys" -> KeyBindingHelper.KEYS.forEach(key -> out.append(String.format("key %c: %s (%s)%n", key.code,
                    class_2561.method_43471(key.translationKey).getString(), class_2561.method_43471(key.category).getString())));
                default -> throw new NoSuchElementException();
            }
        } catch (IndexOutOfBoundsException | NumberFormatException | NoSuchElementException e) {
            return USAGE;
        }
        return out.append(show()).toString();
    }

    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // Client event and server tick share one thread here, whereas Minecraft runs the
            // integrated server on its own thread.
            ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
            client.server.tick();
        }
    }

    static class_243 vector(String[] words) {
        return new class_243(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
    }

    // Action-bar messages, sounds and particles since the last action, the held item and the mobs
    static String show() {
        StringBuilder out = new StringBuilder();
        player.messages.forEach(message -> out.append("action bar: ").append(message.getString()).append('\n'));
        world.sounds.forEach(sound -> out.append("sound: ").append(sound).append('\n'));
        if (world.particles > 0) {
            out.append("particles: ").append(world.particles).append('\n');
        }
        player.messages.clear();
        world.sounds.clear();
        world.particles = 0;
        class_1799 held = player.method_5998(class_1268.field_5808);
        class_1792 item = held.method_7909();
        out.append("held: ").append(held == class_1799.field_8037 ? "nothing" : item.method_7864(held).getString() + (item.method_7886(held) ? " (glint)" : "")).append('\n');
        for (int i = 0; i < world.entities.size(); i++) {
            class_1297 mob = world.entities.get(i);
            out.append(String.format("mob %d: health %.1f at %s velocity %s%n", i + 1, ((class_1309) mob).health, mob.pos, mob.velocity));
        }
        return out.toString();
    }
}
