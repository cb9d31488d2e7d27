// Stand-in for Minecraft's ItemStack.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.world.entity.player.Player;

public class ItemStack {
    private final Item item;
    private int count, damage;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() { return item; }
    public int getCount() { return count; }
    public int getDamageValue() { return damage; }
    public boolean m_150930_(Item item) { return count > 0 && this.item == item; }
    public void m_41774_(int amount) { count -= amount; }

    /**
     * Creative players and enchantments are not considered here, as they are in Minecraft.
     */
    public <T extends Player> void m_41622_(int amount, T entity, Consumer<T> onBreak) {
        if (item.durability <= 0) return;
        damage += amount;
        if (damage >= item.durability) {
            onBreak.accept(entity);
            m_41774_(1);
            damage = 0;
        }
    }
}
