/*
 * Wires up the client side: two payload receivers feed the HUD and the terminal screen, and two
 * hooks drive the HUD every tick and frame.
 */
package xyz.quaretia.cobblebank.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

import xyz.quaretia.cobblebank.BankBalancePayload;
import xyz.quaretia.cobblebank.BankTerminalOpenPayload;

public final class CobbleBankClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Receivers pass their work to the client thread with execute, because the HUD's static
        // state and the screen are used there during rendering.
        ClientPlayNetworking.registerGlobalReceiver(BankBalancePayload.ID, (payload, context) ->
                context.client().execute(() -> CobbleBankHud.setState(payload.balance(), payload.hudEnabled(), payload.feedEnabled())));
        ClientPlayNetworking.registerGlobalReceiver(BankTerminalOpenPayload.ID, (payload, context) ->
                context.client().execute(() -> BankTerminalScreen.open(payload)));
        // The HUD's feed timer advances once at the end of each client tick, separately from frame
        // rendering.
        ClientTickEvents.END_CLIENT_TICK.register(client -> CobbleBankHud.tick());
        HudRenderCallback.EVENT.register(CobbleBankHud::render);
    }
}
