// Stand-in for Fabric API's ClientPlayNetworking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    public static void send(class_8710 payload) {
        var codec = PayloadTypeRegistry.playC2S().codecs.get(payload.method_56479());
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered");
        }
        MinecraftServer server = class_310.instance.server;
        // The handler gets a freshly decoded payload, not this one; Fabric API sends this one over
        // the connection.
        ServerPlayNetworking.receive(codec.decode(new class_9129()), new ServerPlayNetworking.Context(server, server.player));
    }
}
