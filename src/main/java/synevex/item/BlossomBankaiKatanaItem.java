/*
 * Implements the katana, whose mode state lives in a compound component on each stack: a Bankai
 * flag plus prison fields for an active flag, a centre and a radius. The server-side toggles
 * called by the network receivers flip these flags and play messages, sounds and particles. The
 * glint, display name and tooltip read the Bankai flag, and right-click runs a damaging sweep only
 * while that flag is set. Every reader fetches the compound with an empty default, so a stack that
 * never stored anything counts as sealed, with no prison, a centre at the origin and radius 0.
 * Every writer changes keys on the fetched compound and then stores the whole compound back as a
 * new component.
 */
package synevex.item;

import java.util.List;

import net.minecraft.class_10712;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1836;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_9279;
import net.minecraft.class_9280;
import net.minecraft.class_9334;
import net.minecraft.class_9886;

public class BlossomBankaiKatanaItem extends class_1792 {
	private static final float KATANA_DAMAGE = 8.0F;
	/**
	 * Only KATANA_DAMAGE and ATTACK_SPEED reach the item settings; BANKAI_DAMAGE is used only to
	 * work out the bonus shown in the tooltip, 15 - 8 = 7.0.
	 */
	private static final float BANKAI_DAMAGE = 15.0F;
	private static final float ATTACK_SPEED = -2.0F;

	private static final String BANKAI_KEY = "BankaiMode";

	// Bankai Prison (Senkei) state persisted on ItemStack
	private static final String PRISON_ACTIVE_KEY = "PrisonActive";
	/**
	 * The centre and radius keys are written only when a prison is formed; clearing sets just the
	 * active flag, so the old coordinates stay in the compound.
	 */
	private static final String PRISON_X_KEY = "PrisonX";
	private static final String PRISON_Y_KEY = "PrisonY";
	private static final String PRISON_Z_KEY = "PrisonZ";
	private static final String PRISON_RADIUS_KEY = "PrisonRadius";

	/**
	 * The settings passed in are extended with the fixed damage and speed values before the base
	 * constructor gets them.
	 */
	public BlossomBankaiKatanaItem(class_1792.class_1793 settings) {
		super(settings.method_66333(
				class_9886.field_52590,
				KATANA_DAMAGE,
				ATTACK_SPEED));
	}

	@Override
	public boolean method_7886(class_1799 stack) {
		// This ensures the "Enchantment Glint" effect shows up for the bankai item
		return isBankaiMode(stack);
	}

	/**
	 * The default stack stores the Bankai key explicitly as false, although readers would already
	 * treat a missing key as false.
	 */
	@Override
	public class_1799 method_7854() {
		// Default form
		class_1799 stack = new class_1799(this);
		setBankaiMode(stack, false);
		return stack;
	}

	// Right click in Bankai mode: petal sweep in front of the player
	@Override
	public class_1269 method_7836(class_1937 world, class_1657 user, class_1268 hand) {
		// The flag is read from the stack in the hand that triggered the use, which may not be the
		// main hand the key binds look at.
		class_1799 stack = user.method_5998(hand);

		// Only the server acts, and only in Bankai mode; client calls and sealed stacks fall
		// through to the second return value with no effect.
		if (!world.field_9236 && isBankaiMode(stack)) {
			// Apply cooldown to prevent spam
			user.method_7357().method_62835(stack, 20);

			if (world instanceof class_3218 serverWorld) {
				// Bankai sweep: damage entities along the look direction
				class_243 eyePos = user.method_33571();
				// The look vector is normalised, so look scaled by d is a point exactly d blocks
				// along the gaze from the eyes.
				class_243 look = user.method_5828(1.0F).method_1029();
				double maxDist = 12.0;
				double step = 0.6;
				java.util.Set<Integer> hitIds = new java.util.HashSet<>();
				// With steps of 0.6 up to 12, this samples about 20 points. Each sample's box is
				// 1.2 on a side, so neighbouring boxes overlap by half and one entity is usually
				// caught at several samples.
				for (double d = 0.0; d <= maxDist; d += step) {
					class_243 pos = eyePos.method_1019(look.method_1021(d));
					serverWorld.method_65096(class_2398.field_43379, pos.field_1352, pos.field_1351, pos.field_1350, 6, 0.1, 0.1, 0.1, 0.01);
					class_238 box = new class_238(pos.field_1352 - 0.6, pos.field_1351 - 0.6, pos.field_1350 - 0.6,
							pos.field_1352 + 0.6, pos.field_1351 + 0.6, pos.field_1350 + 0.6);
					// The filter keeps only class_1309 instances other than the user, which is
					// what makes the cast below valid.
					for (class_1297 e : serverWorld.method_8333(user, box, ent -> ent instanceof class_1309 && ent != user)) {
						// The set of entity ids means each entity takes the 4.0 damage once per
						// sweep, however many overlapping boxes contain it.
						if (hitIds.add(e.method_5628())) {
							((class_1309) e).method_64397(serverWorld, serverWorld.method_48963().method_48831(), 4.0F);
						}
					}
				}
			}

			// The sound plays once per sweep, whether or not anything was hit.
			world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
					class_3417.field_26980, class_3419.field_15248, 0.8F, 1.4F);

			return class_1269.field_5812;
		}

		return class_1269.field_5811;
	}

	// Toggle Bankai mode (R)
	public void toggleBankai(class_1937 world, class_1657 player, class_1799 stack) {
		// Server only; a call on the client returns without changing anything.
		if (world.field_9236)
			return;
		// The old state is captured before setBankaiMode runs, because turning Bankai off also
		// clears the prison.
		boolean wasBankai = isBankaiMode(stack);
		setBankaiMode(stack, !wasBankai);

		if (!wasBankai) {
			// Activate Bankai
			stack.method_57379(class_9334.field_49637, new class_9280(
					List.of(), // empty floats
					List.of(), // empty flags
					List.of(), // empty strings
					List.of(1) // colors (int list)
			));
			// Activation effects
			player.method_7353(class_2561.method_43470("Bankai! Senbonzakura Kageyoshi!")
					.method_27692(class_124.field_1076), true);

			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
					class_3417.field_15119, class_3419.field_15248, 1.0F, 0.8F);

			if (world instanceof class_3218 serverWorld) {
				// 50 particles are scattered around the player: (random - 0.5) * 6 gives -3 to 3
				// on x and z, and random * 3 gives 0 to 3 above the player's y.
				for (int i = 0; i < 50; i++) {
					double x = player.method_23317() + (world.field_9229.method_43058() - 0.5) * 6.0;
					double y = player.method_23318() + world.field_9229.method_43058() * 3.0;
					double z = player.method_23321() + (world.field_9229.method_43058() - 0.5) * 6.0;
					serverWorld.method_65096(class_2398.field_43379, x, y, z, 1, 0.0, 0.0, 0.0, 0.1);
				}
			}
		} else {
			// Deactivate Bankai
			stack.method_57381(class_9334.field_49637);
			player.method_7353(class_2561.method_43470("Bankai sealed.")
					.method_27692(class_124.field_1080), true);

			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
					class_3417.field_19344, class_3419.field_15248, 0.8F, 1.2F);
		}
	}

	/**
	 * A stack whose compound lacks the key reads as false.
	 */
	public boolean isBankaiMode(class_1799 stack) {
		class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
		return nbt.method_10577(BANKAI_KEY).orElse(false);
	}

	/**
	 * The prison is cleared first because setPrisonActive writes its own copy back. The compound
	 * is fetched again at the next step so that this write does not restore a stale PrisonActive
	 * value of true.
	 */
	public void setBankaiMode(class_1799 stack, boolean bankai) {
		// Ensure prison is cleared when leaving Bankai
		if (!bankai && isPrisonActive(stack)) {
			setPrisonActive(stack, false, 0.0, 0.0, 0.0, 0.0);
		}
		class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
		nbt.method_10556(BANKAI_KEY, bankai);
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
	}

	@Override
	public class_2561 method_7864(class_1799 stack) {
		// The display name changes with the flag; the tooltip reads the same flag.
		if (isBankaiMode(stack)) {
			return class_2561.method_43470("Senbonzakura Kageyoshi")
					.method_27692(class_124.field_1076);
		}
		return class_2561.method_43470("Blossom Bankai Katana")
				.method_27692(class_124.field_1075);
	}

	@Override
	public void method_67187(class_1799 stack, class_1792.class_9635 context, class_10712 displayComponent, java.util.function.Consumer<class_2561> textConsumer, class_1836 type) {
		boolean bankaiMode = isBankaiMode(stack);

		// initial tooltip lines (always shown)
		if (bankaiMode) {
			textConsumer.accept(class_2561.method_43471(
					"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.bankai").method_27692(class_124.field_1076));
			// details only when holding shift; Screen is looked up reflectively, falling back to the first detail line
			try {
				// The Shift check uses reflection and is looked up again on every tooltip build;
				// any exception along the way falls through to the catch below.
				Class<?> screenClass = Class.forName("net.minecraft.class_437");
				java.lang.reflect.Method hasShiftDown = screenClass.getMethod("method_25442");
				boolean shiftPressed = (Boolean) hasShiftDown.invoke(null);

				if (shiftPressed) {
					textConsumer.accept(class_2561.method_43471(
							"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.bankai.detail1").method_27692(class_124.field_1080));
					textConsumer.accept(class_2561.method_43471(
							"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.bankai.detail2").method_27692(class_124.field_1076));
					textConsumer.accept(class_2561.method_43471(
							"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.bankai.detail3").method_27692(class_124.field_1063));
				} else {
					textConsumer.accept(class_2561.method_43471("tooltip.blossom-bankai-katana-4vwgkdid.hold_shift")
							.method_27695(class_124.field_1054, class_124.field_1056));
				}
			} catch (Exception e) {
				textConsumer.accept(class_2561.method_43471(
						"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.bankai.detail1").method_27692(class_124.field_1080));
			}
		} else {
			textConsumer.accept(class_2561.method_43471(
					"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip").method_27692(class_124.field_1075));
			// The sealed branch repeats the same Shift lookup, but when Shift is held it shows the
			// sealed detail keys plus a keybind line.
			try {
				Class<?> screenClass = Class.forName("net.minecraft.class_437");
				java.lang.reflect.Method hasShiftDown = screenClass.getMethod("method_25442");
				boolean shiftPressed = (Boolean) hasShiftDown.invoke(null);

				if (shiftPressed) {
					textConsumer.accept(class_2561.method_43471(
							"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.detail1").method_27692(class_124.field_1080));
					textConsumer.accept(class_2561.method_43471(
							"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.detail2").method_27692(class_124.field_1063));
					textConsumer.accept(class_2561.method_43471(
							"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.keybind").method_27692(class_124.field_1060));
				} else {
					textConsumer.accept(class_2561.method_43471("tooltip.blossom-bankai-katana-4vwgkdid.hold_shift")
							.method_27695(class_124.field_1054, class_124.field_1056));
				}
			} catch (Exception e) {
				textConsumer.accept(class_2561.method_43471(
						"item.blossom-bankai-katana-4vwgkdid.synevex.tooltip.detail1").method_27692(class_124.field_1080));
			}
		}

		// Only when type.method_8035() is true are the Mode and Damage Bonus lines added. The
		// bonus always prints as "7.0", whatever the current mode.
		if (type.method_8035()) {
			textConsumer.accept(class_2561.method_43470("Mode: ").method_27692(class_124.field_1064)
					.method_10852(class_2561.method_43470(bankaiMode ? "Bankai" : "Sealed")
							.method_27692(class_124.field_1075)));
			textConsumer.accept(class_2561.method_43470("Damage Bonus: +").method_27692(class_124.field_1064)
					.method_10852(class_2561.method_43470(String.format("%.1f", getBankaiDamageBonus()))
							.method_27692(class_124.field_1061)));
		}
	}

	/**
	 * A constant difference derived from the two damage fields; within this class it is used only
	 * by the tooltip.
	 */
	public float getBankaiDamageBonus() {
		return BANKAI_DAMAGE - KATANA_DAMAGE; // 7.0F
	}

	// --- Bankai Prison / Senkei support ---
	public boolean isPrisonActive(class_1799 stack) {
		// A missing key reads as false, so an untouched stack has no prison.
		class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
		return nbt.method_10577(PRISON_ACTIVE_KEY).orElse(false);
	}

	public double getPrisonRadius(class_1799 stack) {
		class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
		// A missing radius reads as 0.0.
		return nbt.method_10574(PRISON_RADIUS_KEY).orElse(0.0);
	}

	/**
	 * Returns (0, 0, 0) for a stack that never formed a prison. After a prison dissipates it still
	 * returns the last centre, because clearing leaves the coordinates in place.
	 */
	public class_243 getPrisonCenter(class_1799 stack) {
		class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
		double x = nbt.method_10574(PRISON_X_KEY).orElse(0.0);
		double y = nbt.method_10574(PRISON_Y_KEY).orElse(0.0);
		double z = nbt.method_10574(PRISON_Z_KEY).orElse(0.0);
		return new class_243(x, y, z);
	}

	/**
	 * x, y, z and radius are used only when active is true, which is why callers that clear the
	 * prison pass zeros.
	 */
	public void setPrisonActive(class_1799 stack, boolean active, double x, double y, double z, double radius) {
		class_2487 nbt = stack.method_58695(class_9334.field_49628, class_9279.field_49302).method_57461();
		nbt.method_10556(PRISON_ACTIVE_KEY, active);
		if (active) {
			nbt.method_10549(PRISON_X_KEY, x);
			nbt.method_10549(PRISON_Y_KEY, y);
			nbt.method_10549(PRISON_Z_KEY, z);
			nbt.method_10549(PRISON_RADIUS_KEY, radius);
		}
		stack.method_57379(class_9334.field_49628, class_9279.method_57456(nbt));
	}

	/**
	 * Server only, and it needs Bankai on; otherwise the player just gets a message and nothing
	 * changes.
	 */
	public void togglePrison(class_1937 world, class_1657 player, class_1799 stack) {
		if (world.field_9236)
			return;
		if (!isBankaiMode(stack)) {
			player.method_7353(class_2561.method_43470("Activate Bankai first (R) to use the Prison!")
					.method_27692(class_124.field_1080), true);
			return;
		}

		boolean active = isPrisonActive(stack);
		if (!active) {
			// Create a prison around the player and mark its ring with petals
			double radius = 8.0;
			setPrisonActive(stack, true, player.method_23317(), player.method_23318(), player.method_23321(), radius);
			player.method_7353(class_2561.method_43470("Senkei: Bankai Prison formed!").method_27692(class_124.field_1076), true);
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
					class_3417.field_14703, class_3419.field_15248, 0.9F, 1.1F);
			if (world instanceof class_3218 serverWorld) {
				// The centre is read back from the stack, so it equals the player position that
				// was just stored.
				class_243 center = getPrisonCenter(stack);
				for (int i = 0; i < 120; i++) {
					// The 120 points are spaced 3 degrees apart; for example, i = 30 gives an
					// angle of π/2, which puts the particle at centre z + 8.
					double ang = (Math.PI * 2.0) * (i / 120.0);
					double x = center.field_1352 + Math.cos(ang) * radius;
					double z = center.field_1350 + Math.sin(ang) * radius;
					// Particles sit 0.1 above the centre's y, so the ring is flat at the height
					// where the prison was formed.
					serverWorld.method_65096(class_2398.field_43379, x, center.field_1351 + 0.1, z, 1, 0.0, 0.0, 0.0, 0.0);
				}
			}
		} else {
			// Clearing leaves the stored centre and radius untouched and only sets the active flag
			// to false.
			setPrisonActive(stack, false, 0.0, 0.0, 0.0, 0.0);
			player.method_7353(class_2561.method_43470("Bankai Prison dissipates.").method_27692(class_124.field_1080), true);
			world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
					class_3417.field_19344, class_3419.field_15248, 0.9F, 1.2F);
		}
	}
}
