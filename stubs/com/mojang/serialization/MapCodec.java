// Stand-in for DataFixerUpper's MapCodec: a plain holder type; nothing here serialises blocks.
package com.mojang.serialization;

public final class MapCodec<A> {
}
