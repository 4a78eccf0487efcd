/*
 * Handles player interactions with the mod's NPC. A plain click holding an accepted head item puts
 * that item on the NPC, and a sneaking click opens its configuration menu. Once an interaction
 * qualifies, both methods return true on the client and leave the changes to the server. They
 * return false otherwise, so the caller can go on handling the interaction.
 */
package com.pribenor.betterstockticker.keeper;

import com.pribenor.betterstockticker.ModItems;
import com.pribenor.betterstockticker.entity.StockKeeperNpcEntity;
import com.pribenor.betterstockticker.menu.StockKeeperNpcConfigMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class StockKeeperNpcInteractions {

  private StockKeeperNpcInteractions() {}

  /**
   * Accepts the vanilla heads and skulls plus the mod's two hats, and rejects any other helmet.
   */
  public static boolean isEquippableHeadItem(ItemStack stack) {
    return stack.is(Items.PLAYER_HEAD)
        || stack.is(Items.ZOMBIE_HEAD)
        || stack.is(Items.SKELETON_SKULL)
        || stack.is(Items.WITHER_SKELETON_SKULL)
        || stack.is(Items.CREEPER_HEAD)
        || stack.is(Items.DRAGON_HEAD)
        || stack.is(Items.PIGLIN_HEAD)
        || stack.is(ModItems.TRAIN_HAT.get())
        || stack.is(ModItems.LOGISTICS_HAT.get());
  }

  public static boolean tryEquipHeadItem(Player player, StockKeeperNpcEntity entity, InteractionHand hand) {
    // Sneaking is left to the configuration menu, so the two handlers never both act on one click.
    if (player.isShiftKeyDown()) {
      return false;
    }
    ItemStack stack = player.getItemInHand(hand);
    if (!isEquippableHeadItem(stack)) {
      return false;
    }
    if (entity.level().isClientSide()) {
      return true;
    }

    ItemStack current = entity.getItemBySlot(EquipmentSlot.HEAD);
    // A one-item copy is equipped before the held stack shrinks. Creative players keep their item,
    // and any previous head item goes back to the player; for example, swapping a zombie head for
    // a train hat returns the zombie head.
    entity.setItemSlot(EquipmentSlot.HEAD, stack.copyWithCount(1));
    if (!player.getAbilities().instabuild) {
      stack.shrink(1);
    }
    if (!current.isEmpty()) {
      player.getInventory().placeItemBackInInventory(current);
    }
    return true;
  }

  public static boolean tryOpenConfigMenu(Player player, StockKeeperNpcEntity entity) {
    if (!player.isShiftKeyDown()) {
      return false;
    }
    if (player.level().isClientSide()) {
      return true;
    }

    StockKeeperMobSettings settings = StockKeeperMobSettings.read(entity);
    player.openMenu(
        new SimpleMenuProvider(
            (id, inv, p) -> new StockKeeperNpcConfigMenu(id, inv, entity, settings),
            Component.translatable("gui.betterstockticker.stock_keeper_npc.title")),
        buf -> {
          // The entity id comes first, followed by the menu's own initial state, and the client
          // reader must match this order.
          buf.writeVarInt(entity.getId());
          StockKeeperNpcConfigMenu.writeInitialState(buf, entity, settings);
        });
    return true;
  }
}
