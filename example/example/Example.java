/*
 * Scripted scenarios for the mod. Each public job builds a fresh world: a 32 by 32 floor at y 0, a
 * player, and a client level tied to the server level. The job acts on that world through items,
 * events, damage and ticks, then returns a summary string. main calls every job by name on a new
 * Example. loading and tabs only read the registries and tab lists that were filled once when MOD
 * was loaded. Entities, sounds, drops and explosions collect in the instance's level, so they
 * build up only within one job.
 */
package example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalbelix.realballs.RealBalls;
import com.zalbelix.realballs.entity.BallEntity;
import com.zalbelix.realballs.entity.TntBallEntity;
import com.zalbelix.realballs.registry.ModBlocks;
import com.zalbelix.realballs.registry.ModItems;

import java.util.List;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.fml.javafmlmod.FMLModContainer;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.AxisAngle4f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * The host's part: loads the mod through the stand-in loader, then drives a stone floor, a player and a client
 * the way the game does. Each job runs in a fresh world and returns what it did, which main prints.
 */
public class Example {
    /**
     * Loaded once, when the class initialises, so every Example and job shares the registries and
     * tab lists it fills. A failure here surfaces as ExceptionInInitializerError on first use of
     * the class.
     */
    public static final FMLModContainer MOD = load();
    private final ServerLevel level = new ServerLevel();
    /**
     * The constructor registers this client with level, so the server level holds a reference back
     * to it.
     */
    private final ClientLevel client = new ClientLevel(level);
    private final Player player = new Player(level);
    private final InteractionHand hand = InteractionHand.MAIN_HAND;

    private static FMLModContainer load() {
        try {
            // Reflective failures are rethrown unchecked so that a static field initialiser can
            // call this method.
            return new FMLModContainer(RealBalls.class, Dist.CLIENT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public Example() {
        // Covers x and z from -16 to 15, 1024 blocks at y 0, so every job stands on top faces at y
        // 1. It passes false, the same flag placing uses to set a block as if it were loaded with
        // the world.
        for (int x = -16; x < 16; x++)
            for (int z = -16; z < 16; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.f_50069_.m_49966_(), false);
    }

    /** The player, holding count of the item, uses it on the top of the floor at x, z. */
    private void use(Item item, int count, int x, int z) {
        // Puts a new stack in the main hand before each use, so the count checks in scaled read
        // only what this use left.
        player.hands[0] = new ItemStack(item, count);
        // Clicks the top face of the floor block at (x, 0, z), hitting the centre of that face at
        // y 1. For example, use(..., 4, 0) lands the ball block at (4, 1, 0), where kicking looks
        // for it.
        item.m_6225_(new UseOnContext(player, hand, new BlockPos(x, 0, z), Direction.UP, new Vec3(x + 0.5, 1, z + 0.5)));
    }

    /**
     * Generic so that tnt gets its TntBallEntity back. Scale is set before the ball joins the
     * level, so the level never holds it at another size.
     */
    private <T extends BallEntity> T spawn(T ball, float scale) {
        ball.setScale(scale);
        level.m_7967_(ball);
        return ball;
    }

    /**
     * Both helpers start balls at y 1, on top of the floor; tnt always uses z 0.5.
     */
    private BallEntity ball(double x, double z, float scale) { return spawn(new BallEntity(level, x, 1, z), scale); }

    private TntBallEntity tnt(double x, float scale) { return spawn(new TntBallEntity(level, x, 1, 0.5), scale); }

    private void tick(int ticks) {
        for (int i = 0; i < ticks; i++) level.tick();
    }

    /**
     * The newest entity in level.entities. It throws if the list is empty or if its last entry is
     * not a BallEntity.
     */
    private BallEntity last() { return (BallEntity) level.entities.get(level.entities.size() - 1); }

    private String block(int x, int y, int z) {
        Block block = level.m_8055_(new BlockPos(x, y, z)).m_60734_();
        // Only the mod's blocks are registry keys, as loading shows, so air is named directly. Use
        // this only on positions holding air or a mod block.
        return block == Blocks.f_50016_ ? "air" : ForgeRegistries.BLOCKS.getKey(block).toString();
    }

    private static String id(Item item) { return ForgeRegistries.ITEMS.getKey(item).toString(); }

    private Entity reload(Entity entity) {
        // A fresh entity of the same type is built in level and given the tag the original writes.
        // The copy therefore carries only what survives that round trip; saving adds it to the
        // level itself.
        Entity loaded = entity.getType().m_20615_(level);
        loaded.m_20258_(entity.m_20240_(new CompoundTag()));
        return loaded;
    }

    /** The angle a ball has turned through about -z, the axis of rolling along +x. */
    private static float rollAngle(Entity ball) {
        // getRenderRotation's quaternion is turned into an angle in 0..2π, with the direction
        // carried by the sign of the axis.
        AxisAngle4f turn = new AxisAngle4f(((BallEntity) ball).getRenderRotation(1.0F));
        // Multiplying by minus the sign of the axis's z makes a roll along +x positive. An axis
        // with no z part gives 0.
        return turn.angle * -Math.signum(turn.z);
    }

    public static String loading() {
        // Each key collection is printed as it iterates, so the expected text depends on registry
        // order.
        return "blocks " + ForgeRegistries.BLOCKS.getKeys() + ", items " + ForgeRegistries.ITEMS.getKeys() + ", entity types "
                + ForgeRegistries.ENTITY_TYPES.getKeys();
    }

    public static String tabs() {
        // Lists every tab in CreativeModeTabs.ALL, including tabs the mod left empty, which print
        // as [].
        return CreativeModeTabs.ALL.stream().map(tab -> tab + " " + MOD.tabs.get(tab).stream().map(Example::id).toList()).toList().toString();
    }

    public String placing() {
        use(ModItems.BALL.get(), 1, 0, 0);
        use(ModItems.TNT_BALL.get(), 1, 2, 0);
        // Read before any tick: at this point the items have placed blocks, and the blocks turn
        // into ball entities only on the next tick.
        String placed = block(0, 1, 0) + " " + block(2, 1, 0);
        // As if loaded with the world: only a neighbour's change converts it.
        level.setBlock(new BlockPos(5, 1, 5), ModBlocks.BALL.get().m_49966_(), false);
        tick(1);
        String before = block(5, 1, 5);
        // (6, 1, 5) is the east neighbour of the loaded ball block. true notifies it, and the next
        // tick turns the ball block into a BallEntity at (5.5, 1, 5.5).
        level.setBlock(new BlockPos(6, 1, 5), Blocks.f_50069_.m_49966_(), true);
        tick(1);
        return "placed " + placed + ", a tick later " + block(0, 1, 0) + " " + block(2, 1, 0) + " and "
                + level.entities.stream().map(e -> e.getClass().getSimpleName() + e.m_20182_() + e.m_20184_()).toList()
                + "; a loaded ball block stays " + before + " until a neighbour changes: " + block(5, 1, 5);
    }

    public String kicking() {
        use(ModItems.BALL.get(), 1, 4, 0);
        // The look points along +x and down. The kick in the expected result flies at (0.9, 0.4,
        // 0), along +x.
        player.look = new Vec3(0.6, -0.8, 0);
        player.sneaking = true;
        // post returns true only when a handler cancelled the event. While sneaking, the click
        // stays uncancelled and the block stays in place.
        String sneaking = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, new BlockPos(4, 1, 0))) + " " + block(4, 1, 0);
        player.sneaking = false;
        // Standing, the same click is cancelled and the block gives way to a ball entity, which
        // last() reads as the only entity.
        boolean cancelled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.LeftClickBlock(player, new BlockPos(4, 1, 0)));
        return "sneaking: cancelled " + sneaking + "; standing: cancelled " + cancelled + " " + block(4, 1, 0) + ", ball flies at " + last().m_20184_();
    }

    public String scaled() {
        use(ModItems.BALL_5X.get(), 2, 8, 8);
        BallEntity ball = last();
        AABB box = ball.m_20191_();
        // Box width is max x minus min x. It reads 4.90 against a radius of 2.50, so the box is a
        // little narrower than the 5.0 diameter. The stack of 2 drops to 1.
        String fiveX = String.format("radius %.2f box %.2f at %s, stack 2 -> %d", ball.getRadius(),
                box.f_82291_ - box.f_82288_, ball.m_20182_(), player.hands[0].getCount());
        // Sets the ability flag the result labels instabuild.
        player.m_150110_().f_35937_ = true;
        use(ModItems.BALL_100X.get(), 1, -8, -8);
        // With that flag set, the ball_100x stack keeps its count of 1 and the ball gets scale
        // 100.
        return "ball_5x: " + fiveX + "; ball_100x, instabuild: scale " + last().getScale() + ", stack 1 -> " + player.hands[0].getCount();
    }

    public String falling() {
        // lost starts 200 blocks below the floor. After all the ticks, the job checks only that
        // the level no longer lists it.
        BallEntity ball = spawn(new BallEntity(level, 0.5, 4, 0.5), 1), lost = spawn(new BallEntity(level, 4.5, -200, 0.5), 1);
        tick(80);
        // Counts every recorded sound of that event; the expected count is 3.
        String rest = String.format("from y 4, rests at %.4f after %d bounce sounds", ball.m_20186_(),
                level.sounds.stream().filter(s -> s.sound() == SoundEvents.f_12641_).count());
        // Motion given to a ball that has come to rest is ignored: a tick later its x is still
        // 0.5.
        ball.m_20256_(new Vec3(0.2, 0, 0));
        tick(1);
        String asleep = "; asleep, pushed it stays at x " + ball.m_20185_();
        // Removes the one floor block under the ball. The sleeping ball still reacts and drops to
        // 0.98 within 16 ticks.
        level.m_7471_(new BlockPos(0, 0, 0), false);
        tick(16);
        return rest + asleep + String.format("; floor gone, falls to %.2f; far below the world removed: %b", ball.m_20186_(),
                !level.entities.contains(lost));
    }

    public String rolling() {
        // Starts at x -12.5, so about 2.5 blocks of rolling stays well inside the floor, which
        // ends at x 16.
        BallEntity ball = ball(-12.5, 4.5, 1);
        ball.m_20256_(new Vec3(0.3, 0, 0));
        tick(10);
        Entity copy = level.clientCopy(ball);
        // Angle over distance is 2 on both sides, 5.0672 for 2.5336 and 4.1940 for 2.0970, which
        // is one over radius 0.5. The client copy has moved less.
        return String.format("from 0.3, 10 ticks later %.4f; turned %.4f rad for %.4f blocks at radius 0.5, client copy %.4f for %.4f",
                ball.m_20184_().f_82479_, rollAngle(ball), ball.m_20185_() + 12.5, rollAngle(copy), copy.m_20185_() + 12.5);
    }

    public String meeting() {
        // The centres are 1 apart but the radii 0.5 and 1 sum to 1.5, so the balls overlap. After
        // one tick the smaller has moved 0.201 and the larger only 0.023.
        BallEntity small = ball(10.5, -8.5, 1), large = ball(11.5, -8.5, 2);
        ball(-10.5, -10.5, 1);
        ball(-12.5, -12.5, 1);
        // Dropped from y 3 onto the scale 1 ball at the same x and z. It settles at 2.0002, the
        // top of that ball.
        BallEntity heavy = spawn(new BallEntity(level, -10.5, 3, -10.5), 2);
        tick(1);
        double parted = 10.5 - small.m_20185_(), largeParted = large.m_20185_() - 11.5;
        tick(40);
        // Added only after 40 ticks, once the ball below is asleep; it still comes to rest on it
        // at 2.0002.
        BallEntity top = spawn(new BallEntity(level, -12.5, 2.5, -12.5), 1);
        tick(40);
        // All four arguments are null; the shape's boxes come back as a list in block units.
        List<AABB> boxes = ModBlocks.BALL.get().m_5940_(null, null, null, null).m_83299_();
        // Times 16 gives sixteenths of a block. The column at x 0, z 7/16 spans 5..11, and no box
        // touches the corner x 0, z 0, as suits a sphere.
        return String.format("scale 1 and 2 part by %.3f and %.3f; scale 2 rests on scale 1 at %.4f, scale 1 on a sleeping one at %.4f;"
                + " ball block: %d boxes, column 0,7 %s, corner %s", parted, largeParted, heavy.m_20186_(), top.m_20186_(), boxes.size(),
                boxes.stream().filter(b -> b.f_82288_ == 0 && b.f_82290_ == 7 / 16.0).map(b -> b.f_82289_ * 16 + ".." + b.f_82292_ * 16).toList(),
                boxes.stream().filter(b -> b.f_82288_ == 0 && b.f_82290_ == 0).toList());
    }

    public String punching() {
        player.m_6034_(0.5, 1, 0.5);
        // Each ball sits two blocks from the player along one axis, so its push shows the
        // attacker's side: light along +z, hard along +x, big along -x.
        BallEntity light = ball(0.5, 2.5, 1), hard = ball(2.5, 0.5, 1), big = ball(-1.5, 0.5, 2), still = ball(4.5, 4.5, 1);
        light.m_6469_(new DamageSource(player), 1);
        hard.m_6469_(new DamageSource(player), 10);
        big.m_6469_(new DamageSource(player), 1);
        // A source with no entity gives no push, yet the call still returns true.
        boolean counted = still.m_6469_(new DamageSource(null), 10);
        return "1 damage " + light.m_20184_() + ", 10 damage " + hard.m_20184_() + ", scale 2 " + big.m_20184_() + ", no attacker "
                + still.m_20184_() + " " + counted;
    }

    public String pushing() {
        player.m_6034_(0.5, 1, 0.5);
        BallEntity ball = ball(2.5, 0.5, 1);
        // The player touches a ball 2 blocks east of it, and the ball gets (0.06, 0, 0), away from
        // the player.
        ball.m_7334_(player);
        return "bumped to " + ball.m_20184_();
    }

    public String pickingUp() {
        BallEntity ball = ball(0.5, 0.5, 10);
        // A scale 10 ball gives the ball_10x item, so the item picked matches the ball's scale.
        ball.m_6096_(player, hand);
        // With room at 1, the next pickup finds the inventory full, and the TNT ball's item is
        // dropped at the ball's spot, (4.5, 1, 0.5).
        player.room = 1;
        tnt(4.5, 1).m_6096_(player, hand);
        return "inventory " + player.inventory.stream().map(s -> id(s.getItem())).toList() + ", removed " + ball.m_213877_() + "; full: dropped "
                + level.drops.stream().map(d -> id(d.stack().getItem()) + " at " + d.pos()).toList();
    }

    public String exploding() {
        TntBallEntity lit = tnt(0.5, 6), hit = tnt(8.5, 1);
        player.hands[0] = new ItemStack(Items.f_42409_);
        lit.m_6096_(player, hand);
        // Damage lights hit on the same tick that lit is lit, so both fuses end together.
        hit.m_6469_(new DamageSource(null), 1);
        tick(40);
        // Damaging the already lit ball at tick 40 does not restart its fuse: nothing has blasted
        // by tick 79 and both blast at 80.
        lit.m_6469_(new DamageSource(null), 1);
        tick(39);
        String before = "flint and steel worn " + player.hands[0].getDamageValue() + ", relit at 40, blasts by 79: " + level.explosions.size();
        tick(1);
        // Each blast centres on its ball, y 1 plus the radius: 4.0001 for scale 6 and 1.5001 for
        // scale 1. The powers are 20 and 4.
        return before + ", at 80: " + level.explosions.stream().map(e -> String.format("%.4f %.4f %.4f power %.1f %s", e.x(), e.y(), e.z(),
                e.power(), e.interaction())).toList() + ", lit ball gone " + lit.m_213877_();
    }

    public String saving() {
        float scale = ((BallEntity) reload(ball(0.5, 0.5, 5))).getScale();
        TntBallEntity tnt = tnt(8.5, 1);
        tnt.ignite();
        tick(30);
        // The copy joins the level and the original is taken away, so only the copy's blast is
        // counted. 30 ticks before saving plus 50 after gives the same 80 as in exploding.
        level.m_7967_(reload(tnt));
        tnt.m_146870_();
        tick(49);
        int before = level.explosions.size();
        tick(1);
        return "scale 5 loads as " + scale + "; TNT saved 30 ticks after lighting, blasts 49 and 50 ticks after loading: " + before + " " + level.explosions.size();
    }

    public String following() {
        BallEntity ball = ball(0.5, 0.5, 1);
        tick(25);
        Entity copy = level.clientCopy(ball);
        ball.m_6034_(3.5, 1, 0.5);
        StringBuilder xs = new StringBuilder("server x 0.5 -> 3.5, client copy x");
        // Reads before each tick, starting with none. The sixth reading is followed by one more
        // tick. The copy holds for one tick, then moves 1 block per tick until it reaches 3.5.
        for (int i = 0; i < 6; i++, tick(1)) xs.append(" ").append(copy.m_20185_());
        return xs.toString();
    }

    public String drawing() {
        BlockRenderDispatcher blocks = new BlockRenderDispatcher();
        // Builds one renderer per entity type from the providers the mod registered.
        EntityRenderDispatcher renderer = new EntityRenderDispatcher(MOD.renderers.providers, blocks);
        Entity ball = level.clientCopy(ball(0.5, 0.5, 2)), tnt = level.clientCopy(tnt(4.5, 1));
        tick(1);
        Vec3 camera = new Vec3(0.5, 0, -9.5);
        // With the camera 129 blocks further along -z, the ball is out of range: render returns
        // false and records no draw.
        String drawn = "scale 2 ball " + renderer.render(ball, camera, 1.0F, new PoseStack()) + ", 129 farther "
                + renderer.render(ball, camera.m_82520_(0, 0, -129), 1.0F, new PoseStack()) + ", TNT ball " + renderer.render(tnt, camera, 1.0F, new PoseStack());
        // The first recorded draw is the scale 2 ball's. Its pose maps the block model's unit cube
        // into camera space.
        Matrix4f pose = blocks.drawn.get(0).pose();
        // Model point 0.5 on each axis is the cube's centre, found at (0, 2, 10): x 0.5 - 0.5, y 1
        // plus radius 1, z 0.5 + 9.5. The model origin is a corner.
        Vector3f centre = pose.transformPosition(new Vector3f(0.5F)), corner = pose.transformPosition(new Vector3f());
        // A corner lies half a space diagonal, side·√3/2, from the centre, so twice that distance
        // over √3 is the side: 2.000 for scale 2.
        return drawn + " as " + blocks.drawn.stream().map(d -> ForgeRegistries.BLOCKS.getKey(d.state().m_60734_())).toList()
                + String.format("; cube centre (%.3f, %.3f, %.3f) from camera, side %.3f", centre.x, centre.y, centre.z,
                centre.distance(corner) * 2 / Math.sqrt(3));
    }

    public String smoking() {
        TntBallEntity tnt = tnt(0.5, 1);
        // The count is taken a tick after spawning, while unlit, and is 0.
        tick(1);
        int before = client.particles.size();
        tnt.ignite();
        tick(2);
        // Only each particle's type and height are reported. Here f_123762_ is the type labelled
        // smoke.
        return "particles unlit " + before + ", two ticks lit " + client.particles.stream()
                .map(p -> (p.type() == ParticleTypes.f_123762_ ? "smoke" : "other") + " at y " + String.format("%.3f", p.y())).toList();
    }

    public static void main(String[] args) {
        System.out.println("loading: " + loading() + "\ncreative tabs: " + tabs());
        // Each name must be a public no-argument method. Otherwise getMethod throws and main stops
        // with IllegalStateException; so does a job that throws, as an InvocationTargetException.
        for (String job : List.of("placing", "kicking", "scaled", "falling", "rolling", "meeting", "punching", "pushing", "pickingUp", "exploding",
                "saving", "following", "drawing", "smoking")) {
            try {
                System.out.println(job + ": " + Example.class.getMethod(job).invoke(new Example()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
