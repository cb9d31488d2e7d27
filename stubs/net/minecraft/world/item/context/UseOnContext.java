// Stand-in for Minecraft's UseOnContext.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Fields replace Minecraft's BlockHitResult.
 */
public record UseOnContext(Player m_43723_, InteractionHand hand, BlockPos clickedPos, Direction clickedFace, Vec3 m_43720_) {
    public Level m_43725_() { return m_43723_.m_9236_(); }
    public ItemStack m_43722_() { return m_43723_.m_21120_(hand); }
}
