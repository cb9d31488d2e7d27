// Stand-in for Minecraft's Entity: position, motion, box, flags and synced data.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private final Level level;
    public final SynchedEntityData f_19804_ = new SynchedEntityData(this);
    public final RandomSource f_19796_ = new RandomSource();
    public int f_19797_;
    public double f_19854_, f_19855_, f_19856_;
    private Vec3 position = Vec3.f_82478_, motion = Vec3.f_82478_;
    private EntityDimensions dimensions;
    private AABB box;
    private boolean onGround, removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
        m_6210_();
    }

    public EntityType<?> getType() { return type; }
    public Level m_9236_() { return level; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public Vec3 m_20182_() { return position; }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        double half = dimensions.width() / 2.0;
        box = new AABB(x - half, y, z - half, x + half, y + dimensions.height(), z + half);
    }

    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 motion) { this.motion = motion; }
    public AABB m_20191_() { return box; }
    public boolean m_20096_() { return onGround; }
    public void m_6853_(boolean onGround) { this.onGround = onGround; }
    public boolean m_213877_() { return removed; }
    public void m_146870_() { removed = true; }
    /**
     * Only recorded in the level's sound list; nothing is played.
     */
    public void m_5496_(SoundEvent sound, float volume, float pitch) { level.sounds.add(new Level.Sound(this, sound, volume, pitch)); }
    public void m_5834_() {}
    /**
     * Records a drop at the exact position and returns nothing, where Minecraft spawns an item
     * entity and returns it.
     */
    public void m_19983_(ItemStack stack) { level.drops.add(new Level.Drop(stack, position)); }

    public void m_6210_() {
        dimensions = m_6972_(Pose.STANDING);
        m_6034_(position.f_82479_, position.f_82480_, position.f_82481_);
    }

    public EntityDimensions m_6972_(Pose pose) { return type.dimensions; }
    /**
     * Empty here, unlike Minecraft, where it runs the base tick with fire and water handling.
     */
    public void m_8119_() {}
    protected abstract void m_8097_();
    protected abstract void m_7378_(CompoundTag tag);
    protected abstract void m_7380_(CompoundTag tag);
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public void m_7334_(Entity entity) {}

    /**
     * Always true, unlike Minecraft, which compares the distance with a limit taken from the box
     * size.
     */
    public boolean m_6783_(double distanceSqr) { return true; }

    /**
     * Rotation is ignored here; only the position is set.
     */
    public void m_6453_(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) { m_6034_(x, y, z); }
    public boolean m_6087_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_5829_() { return false; }
    public void m_7350_(EntityDataAccessor<?> key) {}
    public abstract Packet<ClientGamePacketListener> m_5654_();

    public CompoundTag m_20240_(CompoundTag tag) {
        tag.put("Pos", position);
        tag.put("Motion", motion);
        m_7380_(tag);
        return tag;
    }

    public void m_20258_(CompoundTag tag) {
        Vec3 pos = (Vec3) tag.get("Pos");
        m_6034_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
        m_20256_((Vec3) tag.get("Motion"));
        m_7378_(tag);
    }
}
