/*
 * Wires the bank into the server at startup. It registers blocks and the sound, declares the four
 * network payload types, and routes client terminal actions and closes to the terminal logic. It
 * also adds the commands, pushes a balance sync when a player joins, releases their terminal when
 * they leave, and runs the interest ticker at the end of every server tick.
 */
package xyz.quaretia.cobblebank;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CobbleBankMod implements ModInitializer {
	public static final String MOD_ID = "cobblebank";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		CobbleBankBlocks.register();
		CobbleBankSounds.register();
		// Payload types are registered before any receiver or send uses their IDs; the first two
		// go server to client, the last two client to server.
		PayloadTypeRegistry.playS2C().register(BankBalancePayload.ID, BankBalancePayload.CODEC);
		PayloadTypeRegistry.playS2C().register(BankTerminalOpenPayload.ID, BankTerminalOpenPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(BankTerminalActionPayload.ID, BankTerminalActionPayload.CODEC);
		PayloadTypeRegistry.playC2S().register(BankTerminalClosePayload.ID, BankTerminalClosePayload.CODEC);

		// Each handler queues its work through context.server().execute, so terminal state and
		// account edits run as server tasks rather than inside the packet callback.
		ServerPlayNetworking.registerGlobalReceiver(BankTerminalActionPayload.ID, (payload, context) ->
				context.server().execute(() -> CobbleBankTerminal.handleAction(context.player(), payload)));
		ServerPlayNetworking.registerGlobalReceiver(BankTerminalClosePayload.ID, (payload, context) ->
				context.server().execute(() -> CobbleBankTerminal.close(context.player())));

		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				CobbleBankCommands.register(dispatcher));
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) ->
				CobbleDollarsCommandBridge.register(dispatcher));

		ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> CobbleBankSync.sync(handler.method_32311()));
		ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> CobbleBankTerminal.close(handler.method_32311()));
		ServerTickEvents.END_SERVER_TICK.register(CobbleBankInterestTicker::tick);

		LOGGER.info("CobbleBank initialized");
	}
}
