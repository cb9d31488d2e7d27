/*
 * Gives a ball a synced lit flag and a fuse countdown kept only on the server. Flint and steel in
 * m_6096_, or any damage in m_6469_, calls ignite, which sets DATA_FUSED and resets fuse to
 * FUSE_TICKS only the first time. After that, each m_8119_ call either emits smoke when f_46443_
 * is set or counts fuse down until explode runs. DATA_FUSED must be defined in m_8097_ before
 * ignite or save/load touch it. m_7380_ and m_7378_ carry both the flag and the remaining fuse.
 */
package com.zalbelix.realballs.entity;

import com.zalbelix.realballs.registry.ModBlocks;
import com.zalbelix.realballs.registry.ModEntities;
import com.zalbelix.realballs.registry.ModItems;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * An exploding ball. A flint and steel or any damage lights a fuse; when it runs out
 * the ball detonates with a blast whose power scales with the ball's size.
 */
public class TntBallEntity extends BallEntity {
    /**
     * Kept in synced entity data so the smoke branch sees the lit state. The countdown itself
     * lives only in fuse.
     */
    private static final EntityDataAccessor<Boolean> DATA_FUSED =
            SynchedEntityData.m_135353_(TntBallEntity.class, EntityDataSerializers.f_135035_);

    // Fuse length in ticks (4 seconds).
    private static final int FUSE_TICKS = 80;

    /**
     * Ticks left before explode. It only matters while DATA_FUSED is true, and is reset by ignite
     * and by m_7378_.
     */
    private int fuse = FUSE_TICKS;

    public TntBallEntity(EntityType<?> type, Level level) { super(type, level); }

    public TntBallEntity(Level level, double x, double y, double z) {
        this(ModEntities.TNT_BALL.get(), level);
        m_6034_(x, y, z);
    }

    /** Light the fuse: starts the countdown (once). */
    public void ignite() {
        // The flag check makes a second ignition, such as another hit, do nothing, so the
        // countdown is not restarted and the hiss plays once.
        if (!this.f_19804_.m_135370_(DATA_FUSED)) {
            this.f_19804_.m_135381_(DATA_FUSED, true);
            this.fuse = FUSE_TICKS;
            // The fuse hiss.
            this.m_5496_(SoundEvents.f_12512_, 1f, 1f);
            wake();
        }
    }

    @Override
    public void m_8119_() {
        if (this.f_19804_.m_135370_(DATA_FUSED)) {
            if (this.m_9236_().f_46443_) {
                // Smoke wisps from the shell while it burns.
                this.m_9236_().m_7106_(ParticleTypes.f_123762_,
                        this.m_20185_(), this.m_20186_() + 2.0 * getRadius() + 0.2, this.m_20189_(),
                        0, 0.02, 0);
            } else {
                // With FUSE_TICKS at 80, the 80th call after ignition brings fuse to 0 and
                // explodes. The return skips super.m_8119_ for that call.
                fuse--;
                if (fuse <= 0) {
                    explode();
                    return;
                }
            }
        }
        super.m_8119_();
    }

    private void explode() {
        this.m_146870_();
        // Blast power scales with size, capped at 20.
        float power = (float) Math.min(20.0, 4.0 * getScale());
        // The base y is raised by getRadius so the blast is centred on the ball's middle. The
        // smoke uses y plus twice the radius as the top.
        this.m_9236_().m_254849_(this, this.m_20185_(), this.m_20186_() + getRadius(), this.m_20189_(),
                power, Level.ExplosionInteraction.TNT);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The super result is returned unchanged, but ignition happens whether or not super
        // reported a hit.
        boolean hit = super.m_6469_(source, amount);
        // Any damage lights the fuse.
        if (!this.m_9236_().f_46443_) {
            ignite();
        }
        return hit;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        // Flint & steel lights the fuse; otherwise behave like a normal ball.
        if (player.m_21120_(hand).m_150930_(Items.f_42409_)) {
            if (!this.m_9236_().f_46443_) {
                ignite();
                player.m_21120_(hand).m_41622_(1, player, p -> p.m_21190_(hand));
            }
            // Both sides return the same sided result for flint and steel, so the click is
            // consumed there and super is never reached.
            return InteractionResult.m_19078_(this.m_9236_().f_46443_);
        }
        return super.m_6096_(player, hand);
    }

    @Override
    public BlockState getRenderState() {
        return ModBlocks.TNT_BALL.get().m_49966_();
    }

    @Override
    protected Item getPickupItem() {
        return ModItems.TNT_BALL.get();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // New balls start unlit. m_7378_ overwrites this from the saved tag.
        this.f_19804_.m_135372_(DATA_FUSED, false);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_FUSED, tag.m_128471_("Fused"));
        // A tag without a Fuse key restarts the full countdown. A saved Fused true with Fuse 0
        // explodes on the next server call.
        this.fuse = tag.m_128441_("Fuse") ? tag.m_128451_("Fuse") : FUSE_TICKS;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("Fused", this.f_19804_.m_135370_(DATA_FUSED));
        tag.m_128405_("Fuse", this.fuse);
    }
}
