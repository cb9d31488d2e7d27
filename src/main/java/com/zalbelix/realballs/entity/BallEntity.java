package com.zalbelix.realballs.entity;

import com.zalbelix.realballs.registry.ModBlocks;
import com.zalbelix.realballs.registry.ModEntities;
import com.zalbelix.realballs.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A physical ball of radius {@code 0.5 * scale}.
 *
 * Physics - a small custom step (not vanilla gravity/friction):
 *  - sphere-vs-AABB collision against the surrounding block shapes,
 *  - sphere-vs-sphere collision with other BallEntities (mass-weighted).
 */
public class BallEntity extends Entity {

    /** Radius in blocks at scale 1. */
    public static final double BASE_RADIUS = 0.5;

    /**
     * All speeds are in blocks per tick. Gravity is added before collision, so resting contact
     * cancels it every tick.
     */
    private static final double GRAVITY = 0.05;   // per tick^2
    private static final double RESTITUTION = 0.65; // bounce off blocks
    private static final double ROLL_FRICTION = 0.96; // horizontal damping on ground
    private static final double AIR_DRAG = 0.995;
    private static final double BALL_RESTITUTION = 0.4; // weak ball-on-ball bounce
    /**
     * Number of client ticks taken to reach each new network position.
     */
    private static final int LERP_STEPS = 3;      // client entity interpolation

    /**
     * Synced so that clients size the bounding box and the roll radius from the same scale as the
     * server.
     */
    private static final EntityDataAccessor<Float> DATA_SCALE =
            SynchedEntityData.m_135353_(BallEntity.class, EntityDataSerializers.f_135029_);

    /** Unit directions toward the 26 neighbours of a cell. */
    private static final Vec3[] PROBE_DIRS = makeProbeDirs();

    /** Accumulated roll rotation. */
    private final Quaternionf rotation = new Quaternionf();
    /**
     * Holds the previous tick's rotation for partial-tick blending in getRenderRotation.
     */
    private final Quaternionf prevRotation = new Quaternionf();

    /**
     * Client only. Stays null until the first position update arrives.
     */
    private Vec3 lerpTarget = null;
    private int lerpSteps = 0;

    /** Server: fully asleep - no physics, no collision work. */
    private boolean sleeping = false;
    /** Server: consecutive quiet-and-grounded ticks before sleeping. */
    private int restTicks = 0;

    public BallEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public BallEntity(Level level, double x, double y, double z) {
        this(ModEntities.BALL.get(), level);
        m_6034_(x, y, z);
    }

    /**
     * The 26 offsets are normalised, so diagonals such as (1,1,1) become length 1 and probes sit
     * exactly on the sphere.
     */
    private static Vec3[] makeProbeDirs() {
        List<Vec3> dirs = new ArrayList<>();
        for (int x = -1; x <= 1; x++)
            for (int y = -1; y <= 1; y++)
                for (int z = -1; z <= 1; z++)
                    if (x != 0 || y != 0 || z != 0) dirs.add(new Vec3(x, y, z).m_82541_());
        return dirs.toArray(new Vec3[0]);
    }

    // ---- Scale ---------------------------------------------------------------

    public float getScale() {
        return this.f_19804_.m_135370_(DATA_SCALE);
    }

    public void setScale(float scale) {
        // Dimensions are recomputed here on the server; onSyncedDataUpdated does the same on
        // clients.
        this.f_19804_.m_135381_(DATA_SCALE, scale);
        this.m_6210_();
    }

    /** The ball's true radius in blocks. */
    public double getRadius() {
        return BASE_RADIUS * getScale();
    }

    /** Mass goes as volume; scale 1 = 1 unit. */
    private double mass() {
        double s = getScale();
        // Scale 2 gives mass 8 and scale 10 gives 1000, so large balls resist pushes cubically.
        return s * s * s;
    }

    /** Bounding box slightly smaller than the ball's diameter. */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // At scale 1 the box is 0.98 wide against a 1.0 diameter. Block and ball collision use the
        // sphere, not this box.
        float d = 0.98F * getScale();
        return EntityDimensions.m_20395_(d, d);
    }

    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (DATA_SCALE.equals(key)) this.m_6210_();
    }

    // ---- Ticking -------------------------------------------------------------

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // Client: interpolate toward the last network position; physics runs server-side.
            tickLerp();
            updateRollRotation();
            return;
        }

        // Discard balls that fell far below the world.
        if (this.m_20186_() < this.m_9236_().m_141937_() - 64) {
            this.m_146870_();
            return;
        }

        // Sleeping balls skip physics and collision scans.
        if (sleeping) {
            // Every 16 ticks, wake if nothing supports the ball any more.
            if ((this.f_19797_ & 0xF) == 0 && !hasSupport()) wake();
            if (sleeping) return;
        }

        spherePhysicsTick();
        updateRollRotation();

        // Fall asleep after 20 ticks grounded and nearly still.
        if (this.m_20096_() && this.m_20184_().m_82556_() < 1.0E-4) {
            if (++restTicks >= 20) {
                sleeping = true;
                // Velocity is zeroed so a later wake starts from rest unless a push adds to it.
                this.m_20256_(Vec3.f_82478_);
            }
        } else {
            restTicks = 0;
        }
    }

    /** Server: wake from sleep and resume simulation (kicks, nearby contact). */
    public void wake() {
        // restTicks is cleared so a woken ball needs another 20 quiet ticks before it sleeps
        // again.
        sleeping = false;
        restTicks = 0;
    }

    /** True if a block (or another ball) is under the ball's footprint. */
    private boolean hasSupport() {
        double y = this.m_20186_();
        // The half-width is at least 0.2. Radius 0.5 gives 0.2, and radius 5 gives 2.0. The box
        // reaches 0.08 below the feet.
        double half = Math.max(0.2, getRadius() * 0.4);
        AABB footprint = new AABB(this.m_20185_() - half, y - 0.08, this.m_20189_() - half,
                this.m_20185_() + half, y, this.m_20189_() + half);
        if (!this.m_9236_().m_45756_(this, footprint)) return true;
        // Another ball underneath also counts as support.
        return !this.m_9236_().m_6443_(BallEntity.class, footprint,
                e -> e != this).isEmpty();
    }

    /**
     * Order: gravity, predicted centre, ball contacts, block contacts, friction, then the centre
     * is written back as feet (centre minus r).
     */
    private void spherePhysicsTick() {
        double r = getRadius();
        double myMass = mass();
        Vec3 vel = this.m_20184_().m_82520_(0, -GRAVITY, 0);
        Vec3 center = this.m_20182_().m_82520_(0, r, 0).m_82549_(vel); // predicted center

        boolean grounded = false;
        boolean bounced = false; // hard impact this tick -> play a sound

        // --- Ball-vs-ball: mass-weighted separation and momentum exchange. ---
        List<BallEntity> others = this.m_9236_().m_6443_(BallEntity.class,
                this.m_20191_().m_82400_(r + 0.5), e -> e != this && !e.m_213877_());
        for (BallEntity other : others) {
            double otherRadius = other.getRadius();
            Vec3 otherCenter = other.m_20182_().m_82520_(0, otherRadius, 0);
            Vec3 delta = center.m_82546_(otherCenter);
            double dist2 = delta.m_82556_();
            double minDist = r + otherRadius;
            if (dist2 >= minDist * minDist) continue;
            double dist = Math.sqrt(dist2);
            // When two centres coincide, a random direction with an upward bias separates them.
            Vec3 n = dist > 1.0E-7
                    ? delta.m_82490_(1.0 / dist)
                    : new Vec3(this.f_19796_.m_188500_() - 0.5, 0.5, this.f_19796_.m_188500_() - 0.5).m_82541_();
            // Only this ball moves here; the other resolves in its own tick. Equal masses give
            // 0.5. A scale-1 ball against a scale-2 ball takes 8/9 of the overlap. A sleeping ball,
            // or a grounded one under this ball, cannot give way, so this ball takes all of it.
            double share = other.sleeping || (other.m_20096_() && n.f_82480_ > 0.5)
                    ? 1.0 : other.mass() / (myMass + other.mass()); // how much of the overlap we take
            center = center.m_82549_(n.m_82490_((minDist - dist) * share + 1.0E-4));
            // A negative value means the balls are closing. The impulse changes only this ball's
            // velocity, scaled by the same share.
            double vn = vel.m_82546_(other.m_20184_()).m_82526_(n); // our closing speed along the contact normal
            if (vn < 0) {
                vel = vel.m_82546_(n.m_82490_((1 + BALL_RESTITUTION) * share * vn));
                if (-vn > 0.25) bounced = true; // a real knock: settling touches stay silent
                if (-vn > 0.08) other.wake(); // we transferred real momentum: pass it on (chain push)
            }
            // Contact normals within 60 degrees of straight up count as ground.
            if (n.f_82480_ > 0.5) grounded = true;
        }

        // --- Ball-vs-block: nearest point on each overlapping AABB, up to 3 iterations. ---
        for (int iter = 0; iter < 3; iter++) {
            List<AABB> boxes = collectWorldBoxes(center, r);
            boolean anyContact = false;

            for (AABB box : boxes) {
                Vec3 closest = new Vec3(
                        Mth.m_14008_(center.f_82479_, box.f_82288_, box.f_82291_),
                        Mth.m_14008_(center.f_82480_, box.f_82289_, box.f_82292_),
                        Mth.m_14008_(center.f_82481_, box.f_82290_, box.f_82293_));
                Vec3 delta = center.m_82546_(closest);
                double dist2 = delta.m_82556_();
                if (dist2 >= r * r) continue;

                double dist = Math.sqrt(dist2);
                // A centre inside a box has distance 0 and is pushed straight up.
                Vec3 normal = dist > 1.0E-7 ? delta.m_82490_(1.0 / dist) : new Vec3(0, 1, 0);
                // Correct a little past the surface so contact stays stable.
                center = center.m_82549_(normal.m_82490_((r - dist) + 1.0E-4));

                double vn = vel.m_82526_(normal);
                if (vn < 0) {
                    // Only meaningful impacts bounce; resting contact just stops the normal velocity.
                    double e = (-vn > 0.12) ? RESTITUTION : 0.0;
                    vel = vel.m_82546_(normal.m_82490_((1 + e) * vn));
                    if (e > 0) bounced = true;
                }
                if (normal.f_82480_ > 0.5) grounded = true;
                anyContact = true;
            }

            if (!anyContact) break;
        }

        // --- Grounded rolling friction (more on the ground than in the air) ---
        double f = grounded ? ROLL_FRICTION : AIR_DRAG;
        // Damping applies only to x and z. Vertical velocity is left to gravity and contacts.
        vel = new Vec3(vel.f_82479_ * f, vel.f_82480_, vel.f_82481_ * f);

        this.m_6034_(center.f_82479_, center.f_82480_ - r, center.f_82481_);
        this.m_20256_(vel);
        this.m_6853_(grounded);

        if (bounced) {
            // Volume is 0.6 times scale, capped at 1: 0.6 at scale 1, full from about 1.67. Pitch
            // varies between 0.9 and 1.1.
            float vol = (float) Math.min(1.0, 0.6 * getScale());
            this.m_5496_(SoundEvents.f_12641_, vol, 0.9F + this.f_19796_.m_188501_() * 0.2F);
        }
    }

    /** World collision boxes near the predicted center (full scan for small
     *  balls, 26-direction surface probes for big ones). */
    private List<AABB> collectWorldBoxes(Vec3 center, double r) {
        List<AABB> boxes = new ArrayList<>();
        // Up to radius 1.5, one query box (2r + 0.1 per side) covers the whole sphere. Larger
        // balls query 26 cubes of side 0.8 centred on surface points.
        if (r <= 1.5) {
            AABB query = new AABB(center.f_82479_ - r, center.f_82480_ - r, center.f_82481_ - r,
                    center.f_82479_ + r, center.f_82480_ + r, center.f_82481_ + r).m_82400_(0.05);
            for (VoxelShape shape : this.m_9236_().m_186434_(this, query)) {
                boxes.addAll(shape.m_83299_());
            }
        } else {
            for (Vec3 dir : PROBE_DIRS) {
                Vec3 p = center.m_82549_(dir.m_82490_(r));
                AABB probe = new AABB(p.f_82479_, p.f_82480_, p.f_82481_, p.f_82479_, p.f_82480_, p.f_82481_).m_82400_(0.4);
                for (VoxelShape shape : this.m_9236_().m_186434_(this, probe)) {
                    boxes.addAll(shape.m_83299_());
                }
            }
        }
        return boxes;
    }

    /** Accumulate roll: each horizontal step spins the ball about the movement axis
     *  by (step / radius) radians — angle grows at linear speed = really rolling. */
    private void updateRollRotation() {
        prevRotation.set(rotation);
        double dx = this.m_20185_() - this.f_19854_;
        double dz = this.m_20189_() - this.f_19856_;
        double dist = Math.sqrt(dx * dx + dz * dz);
        if (dist < 1.0E-5) return;

        // Axis = up x direction of travel.
        Vector3f axis = new Vector3f((float) (dz / dist), 0, (float) (-dx / dist));
        rotation.premul(new Quaternionf().fromAxisAngleRad(axis, (float) (dist / getRadius())));
    }

    // ---- Interactions --------------------------------------------------------

    /** Punched by an attacker: impulse away from them. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Always returns true. Client calls and removed balls have no effect.
        if (this.m_9236_().f_46443_ || this.m_213877_()) return true;

        Entity attacker = source.m_7639_();
        if (attacker != null) {
            Vec3 dir = this.m_20182_().m_82546_(attacker.m_20182_());
            Vec3 horiz = new Vec3(dir.f_82479_, 0, dir.f_82481_);
            // An attacker directly above or below pushes along +x.
            if (horiz.m_82556_() < 1.0E-6) horiz = new Vec3(1, 0, 0);
            horiz = horiz.m_82541_();
            // Harder hits push more; still scaled down by mass so big balls barely budge.
            double power = (0.7 + amount * 0.05) / mass();
            this.m_20256_(this.m_20184_().m_82520_(horiz.f_82479_ * power, 0.35 / mass(), horiz.f_82481_ * power));
            wake();
            this.m_5834_();
            this.m_5496_(SoundEvents.f_12641_, 1.0F, 1.0F);
        }
        return true;
    }

    /** The render state of a default ball. */
    public BlockState getRenderState() {
        return ModBlocks.BALL.get().m_49966_();
    }

    /** The item matching this ball's scale. */
    protected Item getPickupItem() {
        return ModItems.itemForScale(getScale());
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) {
        if (!this.m_9236_().f_46443_) {
            // The item follows the current scale. The entity is discarded on the server whichever
            // branch handles the stack.
            ItemStack stack = new ItemStack(getPickupItem());
            if (!player.m_36356_(stack)) this.m_19983_(stack);
            this.m_146870_();
        }
        return InteractionResult.m_19078_(this.m_9236_().f_46443_);
    }

    /** Walking into one just bumps it (light horizontal push). */
    @Override
    public void m_7334_(Entity entity) {
        if (this.m_9236_().f_46443_) return;
        Vec3 dir = this.m_20182_().m_82546_(entity.m_20182_());
        Vec3 horiz = new Vec3(dir.f_82479_, 0, dir.f_82481_);
        if (horiz.m_82556_() < 1.0E-6) return;
        // Push 0.06 / mass, so a scale-1 ball moves 0.06. With no horizontal offset there is no
        // push and no wake.
        horiz = horiz.m_82541_().m_82490_(0.06 / mass());
        this.m_20256_(this.m_20184_().m_82520_(horiz.f_82479_, 0, horiz.f_82481_));
        wake();
    }

    @Override
    public boolean m_6783_(double distanceSqr) {
        // Render distance grows with size.
        double range = 64.0 * getScale();
        return distanceSqr < range * range;
    }

    /** Render-side orientation, interpolated for frame smoothness. */
    public Quaternionf getRenderRotation(float partialTick) {
        return new Quaternionf(prevRotation).nlerp(rotation, partialTick);
    }

    // ---- Client entity interpolation ------------------------------------------

    @Override
    public void m_6453_(double x, double y, double z, float yaw, float pitch, int posRotationIncrements, boolean teleport) {
        // Yaw, pitch, increment count and the teleport flag are ignored. Every update restarts a
        // 3-step approach.
        this.lerpTarget = new Vec3(x, y, z);
        this.lerpSteps = LERP_STEPS;
    }

    private void tickLerp() {
        if (lerpSteps <= 0 || lerpTarget == null) return;
        if (lerpSteps == 1) {
            this.m_6034_(lerpTarget.f_82479_, lerpTarget.f_82480_, lerpTarget.f_82481_);
            lerpSteps = 0;
        } else {
            // Each step closes 1/lerpSteps of the remaining gap: a third, then half, then the last
            // step snaps exactly.
            double x = this.m_20185_() + (lerpTarget.f_82479_ - this.m_20185_()) / lerpSteps;
            double y = this.m_20186_() + (lerpTarget.f_82480_ - this.m_20186_()) / lerpSteps;
            double z = this.m_20189_() + (lerpTarget.f_82481_ - this.m_20189_()) / lerpSteps;
            this.m_6034_(x, y, z);
            lerpSteps--;
        }
    }

    @Override
    public boolean m_6087_() {
        return !this.m_213877_();
    }

    @Override
    public boolean m_6094_() {
        return true;
    }

    @Override
    public boolean m_5829_() {
        return true;
    }

    /** Forge's spawn packet, so that clients make their copy of the ball. */
    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // ---- Data ---------------------------------------------------------------

    @Override
    protected void m_8097_() {
        // Every ball starts at scale 1 until loaded data or setScale changes it.
        this.f_19804_.m_135372_(DATA_SCALE, 1.0F);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Without a saved "Scale" key the default of 1.0 is kept.
        if (tag.m_128441_("Scale")) setScale(tag.m_128457_("Scale"));
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        tag.m_128350_("Scale", getScale());
    }
}
