// Stand-in for Fabric API's ClientPlayNetworking. send encodes with the registered codec and hands the decoded
// payload to the server's receiver for the client's player; it fails when the client is not in a world.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_634;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id.id(), handler) == null;
    }

    public static boolean canSend(class_8710.class_9154<?> id) {
        return class_310.method_1551().method_1562() != null && PayloadTypeRegistry.playC2S().has(id) && ServerPlayNetworking.hasReceiver(id);
    }

    public static void send(class_8710 payload) {
        class_634 handler = class_310.method_1551().method_1562();
        if (handler == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        // Fabric queues the packet on the connection; this stub hands the decoded payload straight
        // to the server receiver, in the calling thread.
        ServerPlayNetworking.receive(handler.serverPlayer, PayloadTypeRegistry.playC2S().transfer(payload));
    }

    public static boolean hasReceiver(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id.id());
    }

    @SuppressWarnings("unchecked")
    public static void deliver(class_3222 target, class_8710 payload) {
        class_310 client = class_310.method_1551();
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479().id());
        if (handler != null && client.field_1724 != null && client.field_1724.method_5667().equals(target.method_5667())) {
            handler.receive(payload, new Context(client));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Holds only the client; Fabric's context also gives the player and a response sender.
     */
    public record Context(class_310 client) {
    }
}
