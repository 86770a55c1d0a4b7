/*
 * Binds R and X to two key bindings and polls both at the end of every client tick. When a key was
 * pressed while a player exists and holds the katana in the main hand, the matching empty payload
 * is sent to the server, and the server performs the toggle. No item state is changed on the
 * client.
 */
package synevex.client;

import synevex.item.BlossomBankaiKatanaItem;
import synevex.network.BankaiPrisonTogglePayload;
import synevex.network.BankaiTogglePayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class BlossomBankaiKatanaKeyBinds {
    private static class_304 bankaiToggle;
    private static class_304 bankaiPrisonToggle;
    
    /**
     * Call this once from the client initializer; the tick listener reads bankaiToggle and
     * bankaiPrisonToggle, which stay null until this method assigns them.
     */
    public static void register() {
        // Register R key for Bankai
        bankaiToggle = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.synevex.bankai_toggle",
            class_3675.class_307.field_1668, // GLFW key type
            GLFW.GLFW_KEY_R,
            "category.synevex.controls"
        ));
        
        // Register X key for Prison
        bankaiPrisonToggle = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.synevex.bankai_prison_toggle",
            class_3675.class_307.field_1668,
            GLFW.GLFW_KEY_X,
            "category.synevex.controls"
        ));
        
        // Register client tick event to check for key presses
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Check R key for Bankai
            if (bankaiToggle.method_1436() && client.field_1724 != null) {
                // This held-item check only avoids sending packets that would do nothing, since
                // the server receiver runs the same check before acting.
                class_1799 mainHand = client.field_1724.method_5998(class_1268.field_5808);
                if (mainHand.method_7909() instanceof BlossomBankaiKatanaItem) {
                    ClientPlayNetworking.send(new BankaiTogglePayload());
                }
            }
            
            // Check X key for Prison
            if (bankaiPrisonToggle.method_1436() && client.field_1724 != null) {
                // The two keys are checked independently, so if both were pressed, both payloads
                // go out in the same tick.
                class_1799 mainHand = client.field_1724.method_5998(class_1268.field_5808);
                if (mainHand.method_7909() instanceof BlossomBankaiKatanaItem) {
                    ClientPlayNetworking.send(new BankaiPrisonTogglePayload());
                }
            }
        });
    }
}
