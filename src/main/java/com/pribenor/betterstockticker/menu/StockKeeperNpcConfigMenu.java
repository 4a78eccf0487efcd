/*
 * Carries the editable settings of one stock keeper NPC entity between server and client for its
 * config screen. On the server, the menu is built directly from the NPC and its mob settings.
 * writeInitialState serialises the same values except the entity id. The client-side constructor
 * reads the id first and then those values in the same order, so the sender writes the id before
 * calling writeInitialState. Both public constructors lead into one private constructor that only
 * stores the fields. getNpc resolves the id in the player's level, and stillValid keeps the menu
 * open only while that NPC exists, is alive and is within eight blocks.
 */
package com.pribenor.betterstockticker.menu;

import com.pribenor.betterstockticker.ModMenuTypes;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;
import com.pribenor.betterstockticker.entity.StockKeeperNpcPose;
import com.pribenor.betterstockticker.keeper.StockKeeperMobSettings;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * Server-side data for the Stock Keeper NPC config screen.
 */
public class StockKeeperNpcConfigMenu extends AbstractContainerMenu {

    public final int entityId;
    public boolean invulnerable;
    public boolean lookAtPlayer;
    public boolean idleAnimation;
    /**
     * An empty string means the NPC has no custom name.
     */
    public String displayName;
    public String skinUsername;
    public StockKeeperNpcPose pose;
    public StockKeeperNpcOffset offset;
    public int activePreset;

    public StockKeeperNpcConfigMenu(int id, Inventory inv, RegistryFriendlyByteBuf buf) {
        // Reads, in order: the id, three flags, two strings capped at 256 characters, the pose,
        // the offset and the preset index.
        this(id, inv,
                buf.readVarInt(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readBoolean(),
                buf.readUtf(256),
                buf.readUtf(256),
                StockKeeperNpcPose.STREAM_CODEC.decode(buf),
                StockKeeperNpcOffset.STREAM_CODEC.decode(buf),
                buf.readVarInt());
    }

    public StockKeeperNpcConfigMenu(int id, Inventory inv, StockKeeperNpcEntity npc, StockKeeperMobSettings settings) {
        // invulnerable and lookAtPlayer come from the settings record; idle animation, name, skin,
        // pose, offset and preset come from the NPC itself.
        this(id, inv, npc.getId(), settings.invulnerable(), settings.lookAtPlayer(), npc.isIdleAnimation(),
                getDisplayName(npc), npc.getSkinOwner(), npc.getNpcPose(), npc.getPositionOffset(), npc.getActivePreset());
    }

    private StockKeeperNpcConfigMenu(int id, Inventory inv, int entityId, boolean invulnerable,
            boolean lookAtPlayer, boolean idleAnimation, String displayName, String skinUsername, StockKeeperNpcPose pose,
            StockKeeperNpcOffset offset, int activePreset) {
        super(ModMenuTypes.STOCK_KEEPER_NPC_CONFIG.get(), id);
        this.entityId = entityId;
        this.invulnerable = invulnerable;
        this.lookAtPlayer = lookAtPlayer;
        this.idleAnimation = idleAnimation;
        this.displayName = displayName;
        this.skinUsername = skinUsername;
        this.pose = pose;
        this.offset = offset;
        this.activePreset = activePreset;
    }

    /**
     * Writes, in the same order, everything the buffer constructor reads after the entity id.
     * writeUtf throws if a name or skin string is longer than 256 characters.
     */
    public static void writeInitialState(RegistryFriendlyByteBuf buf, StockKeeperNpcEntity npc, StockKeeperMobSettings settings) {
        buf.writeBoolean(settings.invulnerable());
        buf.writeBoolean(settings.lookAtPlayer());
        buf.writeBoolean(npc.isIdleAnimation());
        buf.writeUtf(getDisplayName(npc), 256);
        buf.writeUtf(npc.getSkinOwner(), 256);
        StockKeeperNpcPose.STREAM_CODEC.encode(buf, npc.getNpcPose());
        StockKeeperNpcOffset.STREAM_CODEC.encode(buf, npc.getPositionOffset());
        buf.writeVarInt(npc.getActivePreset());
    }

    private static String getDisplayName(StockKeeperNpcEntity npc) {
        // Flattens the custom name component to plain text; an unnamed NPC gives an empty string,
        // so there is always a string to write.
        return npc.hasCustomName() ? npc.getCustomName().getString() : "";
    }

    @Nullable
    public StockKeeperNpcEntity getNpc(Player player) {
        Entity entity = player.level().getEntity(entityId);
        // Returns null when the id no longer resolves in the player's level or refers to a
        // different kind of entity.
        return entity instanceof StockKeeperNpcEntity npc ? npc : null;
    }

    @Override
    public boolean stillValid(Player player) {
        StockKeeperNpcEntity npc = getNpc(player);
        // 64.0 is 8 squared, so the player must stay within eight blocks of the NPC.
        return npc != null && npc.isAlive() && player.distanceToSqr(npc) < 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // With no slots there is nothing to shift-click, so this always returns an empty stack.
        return ItemStack.EMPTY;
    }
}
