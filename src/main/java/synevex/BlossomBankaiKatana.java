/*
 * Sets up the mod on the common side: it registers the katana item under an identifier in the
 * MOD_ID namespace and registers two payload types for the client-to-server direction. It then
 * installs a server receiver for each payload that looks at the sender's main-hand stack and calls
 * toggleBankai or togglePrison on the katana. Each receiver hands its work to the server with
 * execute, so the stack is read and changed on the server thread and not on the networking thread.
 * Finally the katana is added to an item group's entry list.
 */
package synevex;

import synevex.item.BlossomBankaiKatanaItem;
import synevex.network.BankaiPrisonTogglePayload;
import synevex.network.BankaiTogglePayload;

import java.util.function.Function;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.itemgroup.v1.ItemGroupEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1268;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_7706;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlossomBankaiKatana implements ModInitializer {
    /**
     * MOD_ID is both the identifier namespace and the logger name, and the tooltip translation
     * keys in BlossomBankaiKatanaItem spell out the same string, so a change here has to be
     * mirrored there.
     */
    public static final String MOD_ID = "blossom-bankai-katana-4vwgkdid";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    
    // Declare custom items
    public static class_1792 BLOSSOM_BANKAI_KATANA_ITEM;

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Blossom Bankai Katana Mod!");
        
        // Register the katana item
        class_2960 itemId = class_2960.method_60655(MOD_ID, "synevex");
        class_5321<class_1792> itemKey = class_5321.method_29179(class_7924.field_41197, itemId);
        // The settings are built with itemKey here, and registerItem applies the key again before
        // calling the factory, so the constructor always receives settings tied to itemKey.
        BLOSSOM_BANKAI_KATANA_ITEM = registerItem(
            itemKey,
            (settings) -> new BlossomBankaiKatanaItem(settings.method_7889(1)),
            new class_1792.class_1793().method_63686(itemKey).method_7889(1)
        );
        
        // Register network payloads
        PayloadTypeRegistry.playC2S().register(BankaiTogglePayload.ID, BankaiTogglePayload.CODEC);
        // Both payload types are registered with their codecs ahead of the receivers below that
        // handle them.
        PayloadTypeRegistry.playC2S().register(BankaiPrisonTogglePayload.ID, BankaiPrisonTogglePayload.CODEC);
        
        // Register network receivers
        ServerPlayNetworking.registerGlobalReceiver(BankaiTogglePayload.ID, (payload, context) -> {
            // The payloads carry no data, so the server decides everything from its own view of
            // the player's main-hand stack, and a packet that arrives while the katana is not held
            // does nothing.
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player != null) {
                    class_1799 mainHand = player.method_5998(class_1268.field_5808);
                    class_1792 item = mainHand.method_7909();
                    // This repeats the client's held-item check on the server, because the toggle
                    // must not rely on what the client checked.
                    if (item instanceof BlossomBankaiKatanaItem katana) {
                        katana.toggleBankai(player.method_37908(), player, mainHand);
                    }
                }
            });
        });
        
        // Works like the Bankai receiver but routes to togglePrison, which itself refuses to act
        // unless Bankai is on.
        ServerPlayNetworking.registerGlobalReceiver(BankaiPrisonTogglePayload.ID, (payload, context) -> {
            context.server().execute(() -> {
                class_3222 player = context.player();
                if (player != null) {
                    class_1799 mainHand = player.method_5998(class_1268.field_5808);
                    class_1792 item = mainHand.method_7909();
                    if (item instanceof BlossomBankaiKatanaItem katana) {
                        katana.togglePrison(player.method_37908(), player, mainHand);
                    }
                }
            });
        });
        
        // Register the katana in the Combat Item Group
        ItemGroupEvents.modifyEntriesEvent(class_7706.field_40202)
            .register((entries) -> {
                // The listener runs when the group's entries are built, and by then onInitialize
                // has already assigned the item field.
                entries.method_45421(BLOSSOM_BANKAI_KATANA_ITEM);
            });
    }
    
    /**
     * Sets the key on the settings, lets the factory build the item from them, registers the item
     * under that key and returns it cast back to the caller's type.
     */
    private static <T extends class_1792> T registerItem(class_5321<class_1792> key, Function<class_1792.class_1793, T> factory, class_1792.class_1793 settings) {
        class_1792.class_1793 idSettings = settings.method_63686(key);
        T item = factory.apply(idSettings);
        return (T)class_2378.method_39197(class_7923.field_41178, key, item);
    }
}
