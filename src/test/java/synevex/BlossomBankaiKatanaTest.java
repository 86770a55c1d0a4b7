/*
 * JUnit checks of the katana mod. They read the world, the player and the registered item into
 * static fields once, then drive the game through Main.act text commands (look, hold, spawn,
 * press, hit, tab, keys, tooltip) and compare the output text each command returns. Key presses R
 * and X toggle Bankai and the Bankai Prison. Ticks, hits and direct item calls are then checked
 * through stack components, entity health and velocity, particle counts and cooldowns. Every test
 * shares the same static world and player, so each one starts from the reset in holdSealedKatana.
 */
package synevex;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.fabricmc.loader.Loader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.class_9334;
import net.minecraft.class_9886;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import synevex.item.BlossomBankaiKatanaItem;

// The katana played as the loader joins the mod, through the start's actions
class BlossomBankaiKatanaTest {
    static final class_3218 world = class_310.instance.server.world;
    static final class_3222 player = class_310.instance.server.player;
    static final BlossomBankaiKatanaItem katana = (BlossomBankaiKatanaItem) class_7923.field_41178.entries.get(
        class_2960.method_60655(BlossomBankaiKatana.MOD_ID, "synevex"));

    @BeforeEach
    void holdSealedKatana() {
        // Clearing the entities and moving the player back undoes whatever the previous test left
        // behind. The +x look is the line along which the sweep test measures its distances.
        world.entities.clear();
        player.pos = new class_243(0, 0, 0);
        Main.act("look 1 0 0");
        Main.act("hold blossom-bankai-katana-4vwgkdid:synevex");
    }

    /**
     * Returns the entity the spawn command just added. This relies on spawn appending it to the
     * end of world.entities, so two spawns in one statement come back in the order they were
     * written.
     */
    static class_1309 spawn(String at) {
        Main.act("spawn " + at);
        return (class_1309) world.entities.get(world.entities.size() - 1);
    }

    @Test
    void loaderCallsBothEntrypointsAndAppliesTheMixins() throws Exception {
        // Loader.premain runs every main entrypoint before any client one, so the common
        // initializer must come first in ENTRYPOINTS.
        assertEquals(List.of(BlossomBankaiKatana.class, BlossomBankaiKatanaClient.class), Loader.ENTRYPOINTS.stream().map(Object::getClass).toList());
        // getDeclaredField throws NoSuchFieldException, which fails the test, unless the mixin
        // added this field to class_1657.
        class_1657.class.getDeclaredField("blossom_bankai_katana$prisonDamageTicker");
    }

    @Test
    void katanaIsASealedSwordInTheCombatTab() {
        // The expected settings are a stack of one, 8.0 attack damage and -2.0 attack speed.
        // method_7854 builds a new stack, which must start sealed.
        assertEquals(List.of(1, 8.0F, -2.0F), List.of(katana.settings.maxCount, katana.settings.attackDamage, katana.settings.attackSpeed));
        assertEquals(class_9886.field_52590, katana.settings.material);
        assertFalse(katana.isBankaiMode(katana.method_7854()));
        assertTrue(Main.act("tab").startsWith("combat tab: Blossom Bankai Katana\n"));
    }

    @Test
    void keyBindingsAreNamedFromTheLangFile() {
        assertTrue(Main.act("keys").startsWith("key R: Toggle Bankai (Blossom Bankai Katana)\nkey X: Toggle Bankai Prison (Blossom Bankai Katana)\n"));
    }

    @Test
    void rTogglesBankaiOnTheServerStackOnlyWithTheKatanaInHand() {
        class_1799 stack = player.mainHand;
        // stack is read before the press, so the later asserts show that R changed that same stack
        // object. The field_49637 component with colors [1] is present only while in Bankai.
        assertTrue(Main.act("press R").startsWith("action bar: Bankai! Senbonzakura Kageyoshi!\nsound: field_15119\nparticles: 50\nheld: Senbonzakura Kageyoshi (glint)\n"));
        assertEquals(List.of(1), stack.method_58695(class_9334.field_49637, null).colors());
        // X forms a prison first, so that sealing can be shown to end it too: after R, the
        // component is gone and isPrisonActive is false.
        Main.act("press X");
        assertTrue(Main.act("press R").startsWith("action bar: Bankai sealed.\nsound: field_19344\nheld: Blossom Bankai Katana\n"));
        assertNull(stack.method_58695(class_9334.field_49637, null));
        assertFalse(katana.isPrisonActive(stack));
        // With field_1724's main hand emptied, R must not reach the old stack, and that stack
        // stays sealed.
        class_310.instance.field_1724.mainHand = class_1799.field_8037;
        Main.act("press R");
        assertFalse(katana.isBankaiMode(stack));
    }

    @Test
    void xFormsThePrisonAroundThePlayerOnlyInBankai() {
        // In sealed mode X only sends the action-bar hint and changes nothing else, so the whole
        // output is matched exactly.
        assertEquals("action bar: Activate Bankai first (R) to use the Prison!\nheld: Blossom Bankai Katana\n", Main.act("press X"));
        Main.act("press R");
        // The player moves after Bankai is on, so the prison centre must follow the player's
        // position at the moment X is pressed.
        player.pos = new class_243(3, 64, 4);
        assertTrue(Main.act("press X").startsWith("action bar: Senkei: Bankai Prison formed!\nsound: field_14703\nparticles: 156\n"));
        // The centre prints through class_243's two-decimal toString, giving (3.00, 64.00, 4.00)
        // for the moved player; the radius is 8.0.
        assertEquals("(3.00, 64.00, 4.00) 8.0", katana.getPrisonCenter(player.mainHand) + " " + katana.getPrisonRadius(player.mainHand));
        assertTrue(Main.act("press X").startsWith("action bar: Bankai Prison dissipates.\n"));
        assertFalse(katana.isPrisonActive(player.mainHand));
    }

    @Test
    void prisonPullsInAndHurtsEveryEleventhTickAndASwingThrowsPetals() {
        // A new player at the origin is driven through direct item calls and ticks rather than
        // through key presses.
        class_3222 fresh = new class_3222(world);
        fresh.mainHand = katana.method_7854();
        katana.toggleBankai(world, fresh, fresh.mainHand);
        // particles is zeroed before each measured tick, so the counts are per tick: 15 for one
        // tick with field_6251 at 0.5, and 36 for the first tick with the prison up.
        world.particles = 0;
        fresh.field_6251 = 0.5F;
        fresh.method_5773();
        assertEquals(15, world.particles);
        katana.togglePrison(world, fresh, fresh.mainHand);
        // Measured from fresh at the origin, inside stands 3 away along x and between stands 9
        // away.
        class_1309 inside = spawn("3 0 0"), between = spawn("9 0 0");
        world.particles = 0;
        fresh.method_5773();
        assertEquals(36, world.particles);
        // On the first prison tick, inside drops from 20 to 17.5. between takes no damage but gets
        // a velocity of -0.60 along x, toward the origin.
        assertEquals("17.5 20.0 (-0.60, 0.00, 0.00)", inside.health + " " + between.health + " " + between.velocity);
        // The next ten ticks deal no damage. The twelfth tick, eleven after the first hit, takes
        // inside from 17.5 to 15.0.
        for (int i = 0; i < 10; i++) {
            fresh.method_5773();
        }
        assertEquals(17.5F, inside.health);
        fresh.method_5773();
        assertEquals(15.0F, inside.health);
    }

    @Test
    void bankaiAddsSevenToAHitByThePlayerOnly() {
        // first is hit while sealed and second while in Bankai. A direct 8-point hit from the
        // world's damage source follows.
        class_1309 first = spawn("2 0 0"), second = spawn("2 0 2");
        Main.act("hit 1");
        Main.act("press R");
        Main.act("hit 2");
        second.method_64397(world, world.method_48963().method_48831(), 8.0F);
        // Worked example: first is 20 - 8 = 12, and second is 20 - (8 + 7) - 8 = -3. So the +7
        // applies only to the player's hit, and health is allowed below zero.
        assertEquals("12.0 -3.0", first.health + " " + second.health);
    }

    @Test
    void rightClickSweepsTheLookLineInBankaiOnly() {
        // Along the +x look, near at 5 and far at 11 are in reach, and beyond at 14 is not.
        class_1309 near = spawn("5 0 0"), far = spawn("11 0 0"), beyond = spawn("14 0 0");
        // While sealed, use returns field_5811, deals no damage and sets no cooldown.
        assertEquals(class_1269.field_5811, katana.method_7836(world, player, class_1268.field_5808));
        assertEquals(20.0F, near.health);
        assertNull(player.method_7357().ticks.get(katana));
        Main.act("press R");
        assertEquals(class_1269.field_5812, katana.method_7836(world, player, class_1268.field_5808));
        // In Bankai each swept target loses 4 health, and the item's cooldown entry is set to 20.
        assertEquals("16.0 16.0 20.0 20", near.health + " " + far.health + " " + beyond.health + " " + player.method_7357().ticks.get(katana));
    }

    @Test
    void tooltipFollowsTheModeShiftAndAdvanced() {
        // Without shift, only the title and the hint line come before the held line. Shift adds
        // the description, and advanced adds the Mode and Damage Bonus lines.
        assertTrue(Main.act("tooltip").startsWith("tooltip: Sealed: Senbonzakura\ntooltip: Hold Shift for details\nheld"));
        String sealed = Main.act("tooltip shift advanced");
        assertTrue(sealed.startsWith("tooltip: Sealed: Senbonzakura\ntooltip: A katana"));
        assertTrue(sealed.contains("\ntooltip: Press R for Bankai, X for the Bankai Prison\ntooltip: Mode: Sealed\ntooltip: Damage Bonus: +7.0\nheld"));
        Main.act("press R");
        assertTrue(Main.act("tooltip advanced").startsWith("tooltip: Bankai: Senbonzakura Kageyoshi\ntooltip: Hold Shift for details\ntooltip: Mode: Bankai\n"));
        String bankai = Main.act("tooltip shift");
        assertTrue(bankai.startsWith("tooltip: Bankai: Senbonzakura Kageyoshi\ntooltip: Right click"));
        // Splitting on the prefix yields one more piece than there are lines, so exactly 4 tooltip
        // lines show in Bankai with shift but without advanced.
        assertEquals(4, bankai.split("tooltip: ").length - 1);
        // A key with no translation prints as itself (see class_2561.getString), and such keys are
        // expected to contain MOD_ID.
        assertFalse((sealed + bankai).contains(BlossomBankaiKatana.MOD_ID), "untranslated key");
    }
}
