// Stand-in for Minecraft's Level: blocks, block ticks and entities; explosions, particles, sounds and drops are only recorded.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final List<Entity> entities = new ArrayList<>();
    public final List<Explosion> explosions = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final List<Drop> drops = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<ScheduledTick> scheduledTicks = new ArrayList<>();
    protected long time;

    public record Explosion(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {}
    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {}
    public record Sound(Entity entity, SoundEvent sound, float volume, float pitch) {}
    public record Drop(ItemStack stack, Vec3 pos) {}
    protected record ScheduledTick(BlockPos pos, Block block, long due) {}

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }

    public Level(boolean clientSide) { f_46443_ = clientSide; }

    @Override
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }

    /** With updates, as the game sets a block: the new block's m_6807_, then each neighbour's m_7417_. */
    public void setBlock(BlockPos pos, BlockState state, boolean update) {
        BlockState old = m_8055_(pos);
        blocks.put(pos, state);
        if (!update) return;
        state.m_60734_().m_6807_(state, this, pos, old, false);
        for (Direction direction : Direction.values()) {
            BlockPos neighbor = pos.relative(direction);
            BlockState neighborState = m_8055_(neighbor);
            BlockState updated = neighborState.m_60734_().m_7417_(neighborState, direction.opposite(), state, this, neighbor, pos);
            // This recursion has no depth cap, unlike Minecraft's.
            if (updated != neighborState) setBlock(neighbor, updated, true);
        }
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        setBlock(pos, Blocks.f_50016_.m_49966_(), true);
        return true;
    }

    @Override
    public void m_186460_(BlockPos pos, Block block, int delay) { scheduledTicks.add(new ScheduledTick(pos, block, time + delay)); }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    /**
     * Fixed here; Minecraft reads it from the dimension type.
     */
    public int m_141937_() { return -64; }

    /** The shapes, placed at their positions, of the blocks that the box touches. */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        for (int x = (int) Math.floor(box.f_82288_); x <= Math.floor(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y <= Math.floor(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z <= Math.floor(box.f_82293_); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = m_8055_(pos);
                    if (state.m_60734_() == Blocks.f_50016_) continue;
                    VoxelShape shape = state.m_60734_().m_5940_(state, this, pos, null).move(x, y, z);
                    if (shape.m_83299_().stream().anyMatch(box::intersects)) shapes.add(shape);
                }
        return shapes;
    }

    public boolean m_45756_(Entity entity, AABB box) { return !m_186434_(entity, box).iterator().hasNext(); }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        return entities.stream().filter(e -> !e.m_213877_() && type.isInstance(e) && e.m_20191_().intersects(box))
                .map(type::cast).filter(filter).toList();
    }

    /**
     * Only recorded: nothing is damaged or broken, unlike Minecraft.
     */
    public Explosion m_254849_(Entity source, double x, double y, double z, float power, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source, x, y, z, power, interaction);
        explosions.add(explosion);
        return explosion;
    }

    /**
     * Recorded here, where Minecraft's base Level ignores it.
     */
    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz));
    }

    /** One game tick of the entities: each keeps its old position, counts the tick and runs m_8119_. */
    public void tick() {
        for (Entity entity : List.copyOf(entities)) {
            if (entity.m_213877_()) continue;
            entity.f_19854_ = entity.m_20185_();
            entity.f_19855_ = entity.m_20186_();
            entity.f_19856_ = entity.m_20189_();
            entity.f_19797_++;
            entity.m_8119_();
        }
        entities.removeIf(Entity::m_213877_);
    }
}
