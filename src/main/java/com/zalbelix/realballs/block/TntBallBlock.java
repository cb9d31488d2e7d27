/*
 * Keeps every BallBlock behaviour, including the sphere shape, the one-tick conversion and
 * kicking, but spawns a TntBallEntity instead of a plain ball.
 */
package com.zalbelix.realballs.block;

import com.zalbelix.realballs.entity.BallEntity;
import com.zalbelix.realballs.entity.TntBallEntity;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;

/** Placeable TNT ball; converts into a {@link TntBallEntity}. */
public class TntBallBlock extends BallBlock {
    public TntBallBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected BallEntity createEntity(Level level, double x, double y, double z) {
        return new TntBallEntity(level, x, y, z);
    }
}
