/*
 * Compares each job's whole output with exact text, so any change to numbers, formatting or entity
 * order fails the test. One test reads the language file and resource folders to check that every
 * registered id has its name and models.
 */
package com.zalbelix.realballs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;

import example.Example;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

/** Each job as the example runs it: the mod loaded through the stand-in loader, in a fresh world. */
class JobsTest {
    /**
     * JUnit 5 makes a new instance for each test method by default, so each test gets its own
     * Example and world while the static MOD stays shared.
     */
    private final Example world = new Example();

    @Test
    void loadingRegistersTheBlocksItemsAndEntityTypes() {
        // Order counts: the text is each registry's key collection as printed.
        assertEquals("blocks [realballs:ball, realballs:tnt_ball], items [realballs:ball, realballs:ball_2x, realballs:ball_5x, realballs:ball_10x,"
                + " realballs:ball_100x, realballs:tnt_ball], entity types [realballs:ball, realballs:tnt_ball]",
                Example.loading());
    }

    @Test
    void onlyTheBuildingBlocksTabReceivesTheItemsInOrder() {
        // The ingredients tab must still appear, with no items.
        assertEquals("[minecraft:building_blocks [realballs:ball, realballs:ball_2x, realballs:ball_5x, realballs:ball_10x, realballs:ball_100x,"
                + " realballs:tnt_ball], minecraft:ingredients []]", Example.tabs());
    }

    @Test
    void everyIdHasANameAndItsModels() throws Exception {
        // Read whole as text and checked by substring on the quoted key, without parsing the JSON.
        String lang = new String(asset("lang/en_us.json").readAllBytes());
        for (ResourceLocation id : ForgeRegistries.BLOCKS.getKeys()) {
            assertTrue(lang.contains("\"block.realballs." + id.path() + "\""), id::toString);
            // Opening and closing an asset only proves it exists; asset fails the test when one is
            // missing.
            asset("blockstates/" + id.path() + ".json").close();
            asset("models/block/" + id.path() + ".json").close();
        }
        for (ResourceLocation id : ForgeRegistries.ITEMS.getKeys()) {
            // BlockItems are expected under the block. prefix and all other items under item., so
            // the key follows the item's class.
            String kind = ForgeRegistries.ITEMS.getValue(id) instanceof BlockItem ? "block" : "item";
            assertTrue(lang.contains("\"" + kind + ".realballs." + id.path() + "\""), id::toString);
            asset("models/item/" + id.path() + ".json").close();
        }
        // Entity types need only a language entry, no model files.
        ForgeRegistries.ENTITY_TYPES.getKeys().forEach(id -> assertTrue(lang.contains("\"entity.realballs." + id.path() + "\""), id::toString));
    }

    private static InputStream asset(String path) {
        // The leading slash resolves from the classpath root rather than from this class's
        // package.
        InputStream in = JobsTest.class.getResourceAsStream("/assets/realballs/" + path);
        // The path is the failure message, so callers never receive null.
        assertNotNull(in, path);
        return in;
    }

    @Test
    void placedAndNeighbourUpdatedBallBlocksBecomeBallsOnTheNextTick() {
        assertEquals("placed realballs:ball realballs:tnt_ball, a tick later air air and [BallEntity(0.500, 1.000, 0.500)(0.000, 0.000, 0.000),"
                + " TntBallEntity(2.500, 1.000, 0.500)(0.000, 0.000, 0.000), BallEntity(5.500, 1.000, 5.500)(0.000, 0.000, 0.000)];"
                + " a loaded ball block stays realballs:ball until a neighbour changes: air", world.placing());
    }

    @Test
    void aPunchKicksAPlacedBallAlongTheLookUnlessThePlayerSneaks() {
        // Only the standing click is cancelled, and only it turns the block into a flying ball.
        assertEquals("sneaking: cancelled false realballs:ball; standing: cancelled true air, ball flies at (0.900, 0.400, 0.000)", world.kicking());
    }

    @Test
    void scaledItemsSpawnScaledBallsAndAreUsedUpOutsideInstabuild() {
        assertEquals("ball_5x: radius 2.50 box 4.90 at (8.500, 1.000, 8.500), stack 2 -> 1; ball_100x, instabuild: scale 100.0, stack 1 -> 1",
                world.scaled());
    }

    @Test
    void aDroppedBallBouncesRestsSleepsAndFallsWhenItsSupportGoes() {
        assertEquals("from y 4, rests at 1.0001 after 3 bounce sounds; asleep, pushed it stays at x 0.5; floor gone, falls to 0.98;"
                + " far below the world removed: true", world.falling());
    }

    @Test
    void aRollingBallSlowsAndTurnsByDistanceOverRadiusOnBothSides() {
        // On server and client, the turn equals the distance divided by radius 0.5.
        assertEquals("from 0.3, 10 ticks later 0.2018; turned 5.0672 rad for 2.5336 blocks at radius 0.5, client copy 4.1940 for 2.0970",
                world.rolling());
    }

    @Test
    void theLighterOfTwoMeetingBallsGivesWayAndTheBlockIsASphere() {
        assertEquals("scale 1 and 2 part by 0.201 and 0.023; scale 2 rests on scale 1 at 2.0002, scale 1 on a sleeping one at 2.0002; ball block: 208 boxes, column 0,7 [5.0..11.0], corner []",
                world.meeting());
    }

    @Test
    void punchesPushAwayFromTheAttackerHarderForMoreDamageLessForBigBalls() {
        assertEquals("1 damage (0.000, 0.350, 0.750), 10 damage (1.200, 0.350, 0.000), scale 2 (-0.094, 0.044, 0.000), no attacker (0.000, 0.000, 0.000) true",
                world.punching());
    }

    @Test
    void anEntityBesideABallBumpsItAway() {
        assertEquals("bumped to (0.060, 0.000, 0.000)", world.pushing());
    }

    @Test
    void pickingUpGivesTheMatchingItemOrDropsItWhenTheInventoryIsFull() {
        assertEquals("inventory [realballs:ball_10x], removed true; full: dropped [realballs:tnt_ball at (4.500, 1.000, 0.500)]", world.pickingUp());
    }

    @Test
    void flintAndSteelOrDamageLightsTheFuseOnceAndItExplodes80TicksLater() {
        // Both fuses end at tick 80, though lit was damaged again at 40.
        assertEquals("flint and steel worn 1, relit at 40, blasts by 79: 0, at 80: [0.5000 4.0001 0.5000 power 20.0 TNT,"
                + " 8.5000 1.5001 0.5000 power 4.0 TNT], lit ball gone true", world.exploding());
    }

    @Test
    void aSavedBallKeepsItsScaleAndALitFuseGoesOnCounting() {
        // 30 ticks before saving plus 50 after makes the same 80-tick fuse.
        assertEquals("scale 5 loads as 5.0; TNT saved 30 ticks after lighting, blasts 49 and 50 ticks after loading: 0 1", world.saving());
    }

    @Test
    void theClientCopyReachesTheServerPositionOverThreeTicks() {
        // The copy holds one tick, then moves a block a tick.
        assertEquals("server x 0.5 -> 3.5, client copy x 0.5 0.5 1.5 2.5 3.5 3.5", world.following());
    }

    @Test
    void theClientDrawsTheBallsBlockAsACubeOfItsScaleAboutItsCentreUnlessTooFar() {
        assertEquals("scale 2 ball true, 129 farther false, TNT ball true as [realballs:ball, realballs:tnt_ball];"
                + " cube centre (0.000, 2.000, 10.000) from camera, side 2.000", world.drawing());
    }

    @Test
    void aLitTntBallsClientCopySmokesTwoRadiiAndALittleAboveIt() {
        assertEquals("particles unlit 0, two ticks lit [smoke at y 2.200, smoke at y 2.200]", world.smoking());
    }
}
