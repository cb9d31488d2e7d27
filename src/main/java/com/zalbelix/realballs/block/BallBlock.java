/*
 * Places a ball as a block with a sphere-shaped shape and turns it into a ball entity once a
 * scheduled tick arrives. Placement and neighbour changes schedule that tick, which converts the
 * block at rest, while kick converts it at once with a push. Both paths go through becomeEntity,
 * which clears the block and spawns the entity at the block's bottom centre. It does nothing on
 * the client. Subclasses choose which entity spawns by overriding createEntity.
 */
package com.zalbelix.realballs.block;

import com.zalbelix.realballs.entity.BallEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A sphere-shaped placeable block. One tick after it is placed or a neighbour
 * changes, it converts into a {@link BallEntity}.
 */
public class BallBlock extends Block {

    /**
     * Built once and shared by every instance: stacked columns that approximate a sphere of radius
     * 8 in sixteenth-block units.
     */
    private static final VoxelShape SHAPE = makeSphereShape();

    public BallBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    private static VoxelShape makeSphereShape() {
        VoxelShape shape = Shapes.m_83040_();
        for (int x = 0; x < 16; x++) {
            for (int z = 0; z < 16; z++) {
                // Each of the 16x16 columns is sampled at its centre and spans the sphere's chord
                // there, rounded outward to whole pixels. For example, column 7,7 has dx = dz =
                // -0.5, r2 = 63.5 and h ≈ 7.97, so it runs from 0 to 16. Corner column 0,0 gives
                // r2 = -48.5 and is skipped.
                double dx = x + 0.5 - 8.0;
                double dz = z + 0.5 - 8.0;
                double r2 = 64.0 - dx * dx - dz * dz; // radius 8 sphere
                if (r2 <= 0) continue;
                double h = Math.sqrt(r2);
                shape = Shapes.m_83110_(shape, Block.m_49796_(x, Math.floor(8.0 - h), z, x + 1, Math.ceil(8.0 + h), z + 1));
            }
        }
        return shape.m_83296_();
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return SHAPE;
    }

    @Override
    public void m_6807_(BlockState state, Level level, BlockPos pos, BlockState oldState, boolean isMoving) {
        // Convert into an entity on the next tick.
        level.m_186460_(pos, this, 1);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Any neighbour change also schedules the one-tick conversion; the state returned is
        // whatever the superclass call gives.
        level.m_186460_(pos, this, 1);
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // The scheduled tick spawns the ball with zero velocity; from then on the entity's own
        // gravity takes over.
        becomeEntity(level, pos, Vec3.f_82478_);
    }

    /** A player punch: launch the ball entity forward and pop it out. */
    public void kick(Level level, BlockPos pos, Player player) {
        Vec3 look = player.m_20154_();
        // Pitch is dropped: the horizontal look vector is normalized, scaled to 0.9 and lifted by
        // 0.4. A player looking along +X at any pitch gives (0.9, 0.4, 0).
        Vec3 launch = new Vec3(look.f_82479_, 0, look.f_82481_).m_82541_()
                .m_82490_(0.9)
                .m_82520_(0, 0.4, 0);
        becomeEntity(level, pos, launch);
    }

    private void becomeEntity(Level level, BlockPos pos, Vec3 velocity) {
        // Because client calls return here, the block removal and the spawn happen only on the
        // server side.
        if (level.f_46443_) return;
        level.m_7471_(pos, false);
        // The entity's position is the bottom of its sphere, since its centre is at y + radius, so
        // it spawns at the block's floor, centred in x and z.
        BallEntity ball = createEntity(level, pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        ball.m_20256_(velocity);
        level.m_7967_(ball);
    }

    /**
     * Hook used by becomeEntity; the base block spawns a BallEntity, whose scale defaults to 1.
     */
    protected BallEntity createEntity(Level level, double x, double y, double z) {
        return new BallEntity(level, x, y, z);
    }
}
