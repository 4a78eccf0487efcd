// Stand-in for Minecraft's StateDefinition: the properties a block's states have.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public final class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private final BlockState any;

    private StateDefinition(net.minecraft.world.level.block.Block owner, List<Property<?>> properties) {
        this.properties = properties;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        properties.forEach(p -> values.put(p, p.getPossibleValues().get(0)));
        this.any = new BlockState(owner, values);
    }

    /** A state with every property at its first possible value. */
    public BlockState any() { return any; }

    public static class Builder<O, S> {
        private final net.minecraft.world.level.block.Block owner;
        private final List<Property<?>> properties = new java.util.ArrayList<>();

        public Builder(net.minecraft.world.level.block.Block owner) { this.owner = owner; }

        /**
         * This accepts any property, whereas the game's builder throws on a repeated name, an
         * invalid name or fewer than two values.
         */
        public Builder<O, S> add(Property<?>... props) { properties.addAll(List.of(props)); return this; }
        public StateDefinition<O, S> create() { return new StateDefinition<>(owner, List.copyOf(properties)); }
    }
}
