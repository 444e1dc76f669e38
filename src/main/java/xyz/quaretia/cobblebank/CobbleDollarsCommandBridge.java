/*
 * Adds two subcommands under the cobbledollars literal: pay, which goes through the bank's wallet
 * transfer, and leaderboard, which shows the bank leaderboard. Brigadier merges the two
 * registrations of the same literal into one node.
 */
package xyz.quaretia.cobblebank;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import fr.harmex.cobbledollars.common.command.arguments.BigIntegerArgumentType;

import java.math.BigInteger;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class CobbleDollarsCommandBridge {
	private CobbleDollarsCommandBridge() {
	}

	public static void register(CommandDispatcher<class_2168> dispatcher) {
		dispatcher.register(class_2170.method_9247("cobbledollars")
				.then(class_2170.method_9247("pay")
						.then(class_2170.method_9244("target", class_2186.method_9305())
								.then(class_2170.method_9244("amount", BigIntegerArgumentType.Companion.bigInt(1))
										.executes(context -> pay(context.getSource(), class_2186.method_9315(context, "target"), context.getArgument("amount", BigInteger.class)))))));

		dispatcher.register(class_2170.method_9247("cobbledollars")
				.then(class_2170.method_9247("leaderboard")
						.executes(context -> CobbleBankLeaderboard.show(context.getSource()))));
	}

	private static int pay(class_2168 source, class_3222 target, BigInteger amount) throws CommandSyntaxException {
		// Sources that fail the method_9259(2) check are told to use the ATM, and the command
		// returns 0 without moving money.
		if (!source.method_9259(2)) {
			source.method_9213(class_2561.method_43470("Use o ATM do CobbleBank para transferir CobbleDollars."));
			return 0;
		}
		class_3222 payer = source.method_9207();
		TransferResult result = CobbleBankTransfers.walletTransfer(payer, target, amount, "cobbledollars_pay");
		source.method_9226(() -> class_2561.method_43470(result.message()), false);
		// A successful pay returns commandResult for the amount; a failed transfer still shows its
		// message but returns 0.
		return result.success() ? CobbleBankCommands.commandResult(amount) : 0;
	}
}
