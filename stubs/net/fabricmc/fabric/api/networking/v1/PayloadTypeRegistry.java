// Stand-in for Fabric API's PayloadTypeRegistry: id -> codec, per direction. transfer() encodes a payload into a
// byte buffer and decodes it again, as the two ends of a connection do.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends class_2540> {
    private static final PayloadTypeRegistry<class_9129> S2C = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> C2S = new PayloadTypeRegistry<>();

    private final Map<class_2960, class_9139<? super B, ?>> codecs = new HashMap<>();

    private PayloadTypeRegistry() {
    }

    public static PayloadTypeRegistry<class_9129> playS2C() {
        return S2C;
    }

    public static PayloadTypeRegistry<class_9129> playC2S() {
        return C2S;
    }

    /**
     * Returns nothing here; Fabric's register returns the payload type.
     */
    public <T extends class_8710> void register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (codecs.putIfAbsent(id.id(), codec) != null) {
            throw new IllegalArgumentException("Packet type " + id.id() + " is already registered!");
        }
    }

    public boolean has(class_8710.class_9154<?> id) {
        return codecs.containsKey(id.id());
    }

    /**
     * Has no Fabric counterpart: it round-trips the payload through one buffer and, like the
     * game's packet decoder, fails on bytes left unread.
     */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T transfer(T payload) {
        class_9139<class_9129, T> codec = (class_9139<class_9129, T>) codecs.get(payload.method_56479().id());
        if (codec == null) {
            throw new IllegalArgumentException("Payload " + payload.method_56479().id() + " is not registered");
        }
        class_9129 buf = new class_9129();
        codec.encode(buf, payload);
        T decoded = codec.decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.method_56479().id() + " was larger than expected, found " + buf.readableBytes() + " bytes extra");
        }
        return decoded;
    }
}
