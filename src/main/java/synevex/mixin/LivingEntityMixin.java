package synevex.mixin;

import synevex.item.BlossomBankaiKatanaItem;

import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_1309.class)
public class LivingEntityMixin {
    /**
     * Modify the amount of damage dealt by players attacking with the Bankai katana in Bankai mode.
     * This increases the katana's damage when the Bankai is active.
     */
    @ModifyVariable(
        method = "damage",
        at = @At("HEAD"),
        argsOnly = true
    )
    private float blossom_bankai_katana$modifyDamage(float amount, class_3218 world, class_1282 damageSource) {
        // Only the stack in mainHand is checked; a katana held in the other hand adds nothing.
        if (damageSource.method_5529() instanceof class_1657 player) {
            class_1799 mainHand = player.method_5998(class_1268.field_5808);
            
            if (mainHand.method_7909() instanceof BlossomBankaiKatanaItem katana && katana.isBankaiMode(mainHand)) {
                // At HEAD with argsOnly, this value replaces the float argument before the body
                // runs, so the flat bonus affects everything downstream.
                return amount + katana.getBankaiDamageBonus();
            }
        }
        return amount;
    }
}
