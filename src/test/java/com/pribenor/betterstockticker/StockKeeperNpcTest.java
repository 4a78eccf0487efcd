/*
 * Checks the stock keeper NPC in a started game: placing it with its spawn item near or away from
 * stock tickers, right-clicks with head items, shopping lists and sneaking, damage and death, and
 * saving and loading its look. reset starts the game before each test and refills the static level
 * and player fields that every helper reads, so no helper works before it has run. spawn lays a
 * stone floor, uses the spawn item on its top face and returns the NPC it finds in the block space
 * above. Most checks read the results of clicks: the NPC's head slot, the player's held stack, the
 * open menu and the played sounds.
 */
package com.pribenor.betterstockticker;

import static org.junit.jupiter.api.Assertions.*;

import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.entity.StockKeeperNpcOffset;
import com.pribenor.betterstockticker.entity.StockKeeperNpcPose;
import com.pribenor.betterstockticker.keeper.StockKeeperMobSettings;
import com.pribenor.betterstockticker.menu.StockKeeperNpcConfigMenu;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestMenu;
import com.simibubi.create.content.logistics.stockTicker.StockKeeperRequestScreen;

import java.lang.reflect.Field;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Rotations;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.host.Actions;
import standin.host.Launcher;

class StockKeeperNpcTest {
    /**
     * Shared by the static helpers below and reassigned in reset before each test.
     */
    static Launcher.Started s;
    static ServerLevel level;
    static ServerPlayer p;

    @BeforeEach
    void reset() throws Exception {
        s = Launcher.start();
        level = s.serverLevel();
        p = s.serverPlayer();
        // Puts back each player setting that some test changes (sneaking, invisibility, creative
        // mode, an open menu), so every test starts in survival with no menu open.
        p.setShiftKeyDown(false);
        p.setInvisible(false);
        p.setGameMode(GameType.SURVIVAL);
        p.closeContainer();
    }

    /**
     * Places Create's stock ticker in its default state, with block updates.
     */
    static void ticker(BlockPos pos) {
        level.setBlockAndUpdate(pos, AllBlocks.STOCK_TICKER.getDefaultState());
    }

    /**
     * Returns the same stack it puts in the hand, so a test can check its count after a click has
     * used some of it.
     */
    static ItemStack hold(ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        return stack;
    }

    /**
     * The floor block is set first so the spawn item has a solid top face to be used on.
     */
    static StockKeeperNpcEntity spawn(BlockPos floor) {
        level.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState());
        hold(new ItemStack(ModItems.STOCK_KEEPER_NPC.get()));
        Actions.rightClickBlock(floor, Direction.UP, InteractionHand.MAIN_HAND);
        // get(0) throws if no NPC appeared in the one-block box above the floor, which fails the
        // test at once.
        return level.getEntitiesOfClass(StockKeeperNpcEntity.class, new AABB(floor.above())).get(0);
    }

    /**
     * Returns the click's result so tests can tell a handled click (SUCCESS) from one passed on
     * (PASS).
     */
    static InteractionResult click(StockKeeperNpcEntity npc) {
        return Actions.rightClickEntity(npc, InteractionHand.MAIN_HAND);
    }

    @Test
    void spawnEggBesideTickerSpawnsAKeeperThatServesIt() {
        BlockPos ticker = new BlockPos(10, 64, 10);
        ticker(ticker);
        // The player stands about four blocks from where the NPC appears, within the six blocks
        // that the facing check uses.
        p.setPos(13.5, 64, 14);
        StockKeeperNpcEntity npc = spawn(new BlockPos(11, 63, 10));
        // In survival mode, placing the NPC uses up the single spawn item.
        assertTrue(p.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        assertTrue(npc.isNoAi() && npc.isPersistenceRequired());
        assertEquals(-45f, npc.getYRot());
        // The stored mob settings must agree with the entity's no-AI flag.
        assertTrue(StockKeeperMobSettings.read(npc).noAi());
        click(npc);
        // Clicking the NPC opens Create's request menu on the ticker's own block entity, so orders
        // go through that ticker.
        assertSame(level.getBlockEntity(ticker), ((StockKeeperRequestMenu) p.containerMenu).contentHolder);
        // The client screen opens as well as the server menu.
        assertInstanceOf(StockKeeperRequestScreen.class, s.minecraft().screen);
    }

    @Test
    void spawnFacesOnlyAVisiblePlayerWithinSixBlocks() {
        // The NPC at x 20 stands 3 blocks east of the player, so a yaw of 90 turns it toward the
        // player along negative x.
        p.setPos(17.5, 64, 0.5);
        assertEquals(90f, spawn(new BlockPos(20, 63, 0)).getYRot());
        // At x 25 the player is 8 blocks away, beyond six, so the yaw stays 0.
        assertEquals(0f, spawn(new BlockPos(25, 63, 0)).getYRot());
        p.setPos(20.5, 64, 0.5);
        // The NPC at x 23 is again 3 blocks from the player, but an invisible player is ignored
        // and the yaw stays 0.
        p.setInvisible(true);
        assertEquals(0f, spawn(new BlockPos(23, 63, 0)).getYRot());
    }

    @Test
    void headItemsGoOnTheHeadAndTheOldOneComesBack() {
        ticker(new BlockPos(30, 64, 30));
        StockKeeperNpcEntity npc = spawn(new BlockPos(31, 63, 30));
        // In survival, a head item on an empty head slot is moved there whole and the hand is left
        // empty.
        hold(new ItemStack(Items.PLAYER_HEAD));
        click(npc);
        assertTrue(npc.getItemBySlot(EquipmentSlot.HEAD).is(Items.PLAYER_HEAD));
        assertTrue(p.getItemInHand(InteractionHand.MAIN_HAND).isEmpty());
        // Equipping a head opens no menu; the player keeps the inventory menu.
        assertSame(p.inventoryMenu, p.containerMenu);

        // Two hats are held so the test can show that only one is taken.
        ItemStack hats = hold(new ItemStack(ModItems.TRAIN_HAT.get(), 2));
        click(npc);
        assertEquals(1, npc.getItemBySlot(EquipmentSlot.HEAD).getCount());
        assertTrue(npc.getItemBySlot(EquipmentSlot.HEAD).is(ModItems.TRAIN_HAT.get()));
        assertEquals(1, hats.getCount());
        // The head it replaces goes back into the player's inventory rather than being lost.
        assertTrue(p.getInventory().items.stream().anyMatch(i -> i.is(Items.PLAYER_HEAD)));

        // In creative mode the skull is equipped but the held stack keeps its count.
        p.setGameMode(GameType.CREATIVE);
        ItemStack skull = hold(new ItemStack(Items.SKELETON_SKULL));
        click(npc);
        assertTrue(npc.getItemBySlot(EquipmentSlot.HEAD).is(Items.SKELETON_SKULL));
        assertEquals(1, skull.getCount());

        // Sneaking turns the click into opening the config menu, even while a hat is held, and the
        // head slot stays unchanged.
        hold(new ItemStack(ModItems.LOGISTICS_HAT.get()));
        p.setShiftKeyDown(true);
        click(npc);
        assertTrue(npc.getItemBySlot(EquipmentSlot.HEAD).is(Items.SKELETON_SKULL));
        // The config menu is bound to this NPC through its entity id.
        assertEquals(npc.getId(), ((StockKeeperNpcConfigMenu) p.containerMenu).entityId);
    }

    @Test
    void invulnerableKeeperIgnoresDamageAndADeadOneDropsItsHead() {
        StockKeeperNpcEntity npc = spawn(new BlockPos(40, 63, 40));
        npc.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.CREEPER_HEAD));
        // The two settings differ only in the third flag, which here decides whether 100 damage is
        // refused.
        StockKeeperMobSettings.save(npc, new StockKeeperMobSettings(true, false, true, false));
        assertFalse(npc.hurt(level.damageSources().generic(), 100));
        // A refused hit leaves health at 20.
        assertEquals(20f, npc.getHealth());
        StockKeeperMobSettings.save(npc, new StockKeeperMobSettings(true, false, false, false));
        // A drop chance above 1 makes Minecraft drop the head even with no player attacker, and
        // without random damage to it.
        npc.setDropChance(EquipmentSlot.HEAD, 2f);
        npc.hurt(level.damageSources().generic(), 100);
        assertTrue(npc.isRemoved());
        // Searches the block space the NPC stood in and expects exactly one creeper head item
        // entity.
        assertEquals(1, level.getEntitiesOfClass(ItemEntity.class, new AABB(new BlockPos(40, 64, 40)))
                .stream().filter(e -> e.getItem().is(Items.CREEPER_HEAD)).count());
    }

    @Test
    void onlyANpcWithOneTickerServesIt() {
        BlockPos shop = new BlockPos(50, 64, 50);
        ticker(shop);
        // The NPC stands next to the one ticker at (50, 64, 50).
        StockKeeperNpcEntity npc = spawn(new BlockPos(51, 63, 50));
        ItemStack list = hold(AllItems.SHOPPING_LIST.asStack());
        // A shopping list is handed in: the click succeeds, the single list is used up and no menu
        // opens.
        assertEquals(InteractionResult.SUCCESS, click(npc));
        assertTrue(list.isEmpty());
        assertSame(p.inventoryMenu, p.containerMenu);
        // The sound plays at the ticker's block centre, 50.5 by 50.5, not at the NPC.
        assertTrue(level.getPlayedSounds().stream().anyMatch(
                snd -> snd.x() == 50.5 && snd.z() == 50.5));

        // With no ticker nearby, the click is passed on.
        StockKeeperNpcEntity alone = spawn(new BlockPos(60, 63, 60));
        assertEquals(InteractionResult.PASS, click(alone));
        // The two tickers sit on either side of the NPC's space at (71, 64, 70), one west at the
        // same height and one east a block higher.
        ticker(new BlockPos(70, 64, 70));
        ticker(new BlockPos(72, 65, 70));
        StockKeeperNpcEntity between = spawn(new BlockPos(71, 63, 70));
        // With two tickers beside it, the NPC serves neither: the click is passed on and no menu
        // opens.
        assertEquals(InteractionResult.PASS, click(between));
        assertSame(p.inventoryMenu, p.containerMenu);
    }

    @Test
    @SuppressWarnings("unchecked")
    void savingAndLoadingKeepTheNpcsLook() throws Exception {
        StockKeeperNpcEntity npc = spawn(new BlockPos(80, 63, 80));
        // Sets every part of the look that the loaded copy is compared against.
        npc.applyPreset(StockKeeperNpcPose.Preset.WAVE);
        npc.setPositionOffset(new StockKeeperNpcOffset(0.5f, 0, -1f, 30f));
        // The padded name is expected back trimmed after a save and load.
        npc.setSkinOwner(" Alex ");
        npc.setIdleAnimation(false);
        npc.setLookAtPlayer(true);
        // saveWithoutId writes the entity's data without its type id, which the load helper does
        // not need.
        CompoundTag tag = npc.saveWithoutId(new CompoundTag());
        StockKeeperNpcEntity loaded = load(tag);
        assertEquals(StockKeeperNpcPose.Preset.WAVE.pose(), loaded.getNpcPose());
        assertEquals(StockKeeperNpcPose.Preset.WAVE.ordinal(), loaded.getActivePreset());
        assertEquals(npc.getPositionOffset(), loaded.getPositionOffset());
        // The bounding box depends on the position offset, so an equal box shows the offset was
        // applied on load.
        assertEquals(npc.getBoundingBox(), loaded.getBoundingBox());
        assertEquals("Alex", loaded.getSkinOwner());
        assertFalse(loaded.isIdleAnimation());
        assertTrue(loaded.isLookAtPlayer());

        // Without the stored preset index, the loaded NPC reports the custom preset.
        tag.remove("ActivePreset");
        assertEquals(StockKeeperNpcEntity.CUSTOM_PRESET, load(tag).getActivePreset());
        // Six rotations written into the tag's pose, with ActivePreset still absent, make the
        // loaded NPC count as crouching.
        new StockKeeperNpcPose(new Rotations(0, 0, 0), new Rotations(20, 0, 0), new Rotations(-40, 0, 0),
                new Rotations(-40, 0, 0), new Rotations(-40, 0, 0), new Rotations(-40, 0, 0)).writeToTag(tag);
        assertTrue(load(tag).isCrouchingPreset());

        // Reflection writes the synced x offset directly, as a client receiving entity data would,
        // without going through setPositionOffset.
        Field offsetX = StockKeeperNpcEntity.class.getDeclaredField("DATA_OFFSET_X");
        Field data = Entity.class.getDeclaredField("entityData");
        offsetX.setAccessible(true);
        data.setAccessible(true);
        // The x offset is 0.5 here, so setting it to 1.5 should move the box by exactly 1.
        double minX = npc.getBoundingBox().minX;
        ((SynchedEntityData) data.get(npc)).set((EntityDataAccessor<Float>) offsetX.get(null), 1.5f);
        // After one tick, the box follows the synced offset; the tolerance allows for float
        // rounding.
        Actions.tick(1);
        assertEquals(minX + 1, npc.getBoundingBox().minX, 1e-6);
    }

    /**
     * Creates a fresh NPC from the registered type and fills it from the tag, position included.
     */
    static StockKeeperNpcEntity load(CompoundTag tag) {
        StockKeeperNpcEntity npc = ModEntityTypes.STOCK_KEEPER_NPC.get().create(level);
        npc.load(tag);
        return npc;
    }
}
