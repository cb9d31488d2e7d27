// Stand-in for Minecraft's Item.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;

public class Item {
    final int durability;

    public Item(Properties properties) { durability = properties.durability; }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public static class Properties {
        private int durability;

        /**
         * Unlike Minecraft, leaves the stack size uncapped.
         */
        public Properties durability(int durability) { this.durability = durability; return this; }
    }
}
