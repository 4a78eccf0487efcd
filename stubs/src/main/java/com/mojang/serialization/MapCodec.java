// Stand-in for DataFixerUpper's MapCodec: here only the factory a block's codec would build the block with.
package com.mojang.serialization;

import java.util.function.Function;

public record MapCodec<A>(Function<?, A> factory) {}
