/*
 * Armor item that always takes the helmet slot and caps its stack size at one, whatever properties
 * are passed in.
 */
package com.pribenor.betterstockticker.item;

import net.minecraft.core.Holder;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.Item;

public class HatItem extends ArmorItem {

  public HatItem(Holder<ArmorMaterial> material, Item.Properties properties) {
    super(material, Type.HELMET, properties.stacksTo(1));
  }
}
