/*
 * Record with no components that marks the Bankai prison toggle message by its ID. The codec is
 * built from one shared instance, and method_56479 returns that ID to tie the payload to it.
 */
package synevex.network;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record BankaiPrisonTogglePayload() implements class_8710 {
    public static final class_8710.class_9154<BankaiPrisonTogglePayload> ID =
        new class_8710.class_9154<>(class_2960.method_60655("blossom-bankai-katana-4vwgkdid", "bankai_prison_toggle"));
    public static final class_9139<class_9129, BankaiPrisonTogglePayload> CODEC =
        class_9139.method_56431(new BankaiPrisonTogglePayload());

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
