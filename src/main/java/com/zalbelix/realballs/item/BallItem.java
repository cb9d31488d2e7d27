/*
 * Used on a block, it spawns a BallEntity of this item's fixed scale at the clicked point, but
 * only where f_46443_ is false. It takes one item from the stack unless the player's f_35937_
 * ability flag is set.
 */
package com.zalbelix.realballs.item;

import com.zalbelix.realballs.entity.BallEntity;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BallItem extends Item {
    /**
     * Fixed per registered item. ModItems creates instances with 2, 5, 10 and 100.
     */
    private final float scale;

    public BallItem(float scale, Item.Properties properties) {
        super(properties);
        this.scale = scale;
    }

    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        if (!level.f_46443_) {
            Vec3 pos = context.m_43720_();
            BallEntity ball = new BallEntity(level, pos.f_82479_, pos.f_82480_, pos.f_82481_);
            ball.setScale(this.scale);
            level.m_7967_(ball);

            if (!context.m_43723_().m_150110_().f_35937_) {
                context.m_43722_().m_41774_(1);
            }
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }
}
