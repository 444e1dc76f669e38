// Stand-in for CobbleDollars' BigIntegerArgumentType: a whole number of at least min.
package fr.harmex.cobbledollars.common.command.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.math.BigInteger;

public final class BigIntegerArgumentType implements ArgumentType<BigInteger> {
    public static final Companion Companion = new Companion();

    private final BigInteger min;

    private BigIntegerArgumentType(BigInteger min) {
        this.min = min;
    }

    @Override
    public BigInteger parse(StringReader reader) throws CommandSyntaxException {
        String text = reader.readUnquotedString();
        BigInteger value;
        try {
            value = new BigInteger(text);
        } catch (NumberFormatException exception) {
            throw new CommandSyntaxException("Invalid integer '" + text + "'");
        }
        if (value.compareTo(min) < 0) {
            throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
        }
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public BigIntegerArgumentType bigInt(int min) {
            return new BigIntegerArgumentType(BigInteger.valueOf(min));
        }
    }
}
