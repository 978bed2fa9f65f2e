/*
 * Builds the plugin's custom item stacks. The coin is tagged with its value through the NBT API.
 * The bomb and bomb-target items are both carved pumpkins and differ only by custom model data.
 */
package gg.belvevia.defense.ui;

import de.tr7zw.nbtapi.NBTItem;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Items {

    public static ItemStack makeCoins() {
        ItemStack coinItem = new ItemStack(Material.IRON_NUGGET);
        ItemMeta meta = coinItem.getItemMeta();
        meta.setCustomModelData(93197);
        coinItem.setItemMeta(meta);
        NBTItem nbt = new NBTItem(coinItem);
        // Stores coinValue 1 under a malloc compound. The stack returned is the one read back from
        // NBTItem, so it carries that tag.
        nbt.addCompound("malloc").setInteger("coinValue", 1);

        return nbt.getItem();
    }

    public static ItemStack makeBombHelmet() {
        ItemStack bombItem = new ItemStack(Material.CARVED_PUMPKIN);
        ItemMeta meta = bombItem.getItemMeta();
        meta.setCustomModelData(33197);
        bombItem.setItemMeta(meta);

        return bombItem;
    }

    public static ItemStack makeBombTarget() {
        ItemStack bombItem = new ItemStack(Material.CARVED_PUMPKIN);
        ItemMeta meta = bombItem.getItemMeta();
        meta.setCustomModelData(35197);
        bombItem.setItemMeta(meta);

        return bombItem;
    }
}
