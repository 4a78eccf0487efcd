// Stand-in for Minecraft's Level: blocks, block entities and entities of one world, shared between the server's and the client's level.
package net.minecraft.world.level;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import org.jetbrains.annotations.Nullable;

public abstract class Level implements LevelAccessor {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));

    /** What a level holds; a client level built with sharedWith uses the server level's instance. */
    protected static final class Storage {
        final Map<BlockPos, BlockState> blocks = new HashMap<>();
        final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
        final Map<Integer, Entity> entities = new LinkedHashMap<>();
        final List<PlayedSound> sounds = new ArrayList<>();
        final List<BlockPos> blockUpdates = new ArrayList<>();
        public long gameTime;
    }

    /** One sound a level was asked to play. */
    public record PlayedSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    protected final Storage storage;
    private final boolean clientSide;
    private final DamageSources damageSources = new DamageSources();

    protected Level(boolean clientSide, @Nullable Level sharedWith) {
        this.clientSide = clientSide;
        this.storage = sharedWith != null ? sharedWith.storage : new Storage();
    }

    @Override public boolean isClientSide() { return clientSide; }
    /**
     * Always the fixed built-in registry access; in Minecraft a level answers with the registries
     * of its server or connection.
     */
    @Override public RegistryAccess registryAccess() { return RegistryAccess.BUILTIN; }
    /**
     * Always the overworld key, whatever level this is; Minecraft's level returns the dimension it
     * was created for.
     */
    public ResourceKey<Level> dimension() { return OVERWORLD; }
    @Override public long getGameTime() { return storage.gameTime; }
    public DamageSources damageSources() { return damageSources; }
    /**
     * Always NORMAL; Minecraft derives local difficulty from the world's difficulty, the day time,
     * the moon phase and how long the chunk has been inhabited.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(Difficulty.NORMAL); }

    @Override public BlockState getBlockState(BlockPos pos) {
        return storage.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, Block.UPDATE_ALL); }

    /**
     * Places the state; a changed block runs the old one's onRemove and gets a new block entity when it is an EntityBlock.
     * The client's level only views the server's world: its own writes (the game's client-side predictions) are dropped.
     */
    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (clientSide) return false;
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        // Flags matter here only for the piston argument of onRemove; no neighbour or shape
        // updates run and nothing is sent for UPDATE_CLIENTS, unlike Minecraft, so getBlockUpdates
        // lists only explicit sendBlockUpdated calls.
        if (state.isAir()) storage.blocks.remove(pos); else storage.blocks.put(pos, state);
        if (!old.isAir()) old.onRemove(this, pos, state, (flags & Block.UPDATE_MOVE_BY_PISTON) != 0);
        if (state.getBlock() instanceof EntityBlock eb) {
            BlockEntity be = storage.blockEntities.get(pos);
            if (be == null) {
                be = eb.newBlockEntity(pos, state);
                if (be != null) { be.setLevel(this); storage.blockEntities.put(pos, be); }
            } else be.setBlockState(state);
        }
        return true;
    }

    @Override @Nullable public BlockEntity getBlockEntity(BlockPos pos) { return storage.blockEntities.get(pos); }

    public void removeBlockEntity(BlockPos pos) {
        BlockEntity be = storage.blockEntities.remove(pos);
        if (be != null) be.setRemoved();
    }

    protected List<BlockEntity> blockEntities() { return new ArrayList<>(storage.blockEntities.values()); }

    public boolean addFreshEntity(Entity entity) {
        storage.entities.put(entity.getId(), entity);
        return true;
    }

    /** Called by Entity.remove. */
    public void removeEntity(Entity entity) { storage.entities.remove(entity.getId()); }

    @Nullable public Entity getEntity(int id) { return storage.entities.get(id); }

    public List<Entity> getAllEntities() { return new ArrayList<>(storage.entities.values()); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box) { return getEntitiesOfClass(clazz, box, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> clazz, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : storage.entities.values())
            if (clazz.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
        return out;
    }

    public List<? extends Player> players() { return getEntitiesOfClass(Player.class, new AABB(-3e7, -3e7, -3e7, 3e7, 3e7, 3e7)); }

    /** The nearest player within distance of the entity (any distance when negative). */
    @Nullable public Player getNearestPlayer(Entity from, double distance) {
        Player best = null;
        double bestSq = distance < 0 ? Double.MAX_VALUE : distance * distance;
        for (Player p : players()) {
            double d = p.distanceToSqr(from);
            if (p != from && d < bestSq) { bestSq = d; best = p; }
        }
        return best;
    }

    public void playSound(@Nullable Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }
    public void playSound(@Nullable Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        storage.sounds.add(new PlayedSound(except, x, y, z, sound, source, volume, pitch));
    }
    public void playSound(@Nullable Player except, BlockPos pos, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos, sound.value(), source, volume, pitch);
    }

    /** Sends the block at pos to the clients (recorded, see getBlockUpdates). */
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) { storage.blockUpdates.add(pos); }
    public List<BlockPos> getBlockUpdates() { return storage.blockUpdates; }

    /** Every sound played in this world so far. */
    public List<PlayedSound> getPlayedSounds() { return storage.sounds; }
}
