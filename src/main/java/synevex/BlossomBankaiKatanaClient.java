/*
 * Client entry point that registers the two key binds and their tick listener, then logs that the
 * client side has loaded.
 */
package synevex;

import synevex.client.BlossomBankaiKatanaKeyBinds;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class BlossomBankaiKatanaClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Register key binds for client
        BlossomBankaiKatanaKeyBinds.register();
        BlossomBankaiKatana.LOGGER.info("Blossom Bankai Katana Mod Client Initializer loaded.");
    }
}
