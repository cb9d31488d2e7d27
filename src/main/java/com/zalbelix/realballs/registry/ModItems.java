/*
 * Registers the ball items. The 1x and TNT balls are BlockItems tied to the ModBlocks blocks,
 * while four BallItem sizes spawn scaled entities directly. itemForScale maps any scale down to
 * the largest registered size that does not exceed it.
 */
package com.zalbelix.realballs.registry;

import com.zalbelix.realballs.RealBalls;
import com.zalbelix.realballs.item.BallItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, RealBalls.MOD_ID);

    /**
     * Unlike the larger sizes, the 1x ball goes through a BlockItem for ModBlocks.BALL, so using
     * it does not run BallItem's spawn code.
     */
    public static final RegistryObject<Item> BALL = ITEMS.register("ball", () -> new BlockItem(ModBlocks.BALL.get(), new Item.Properties()));
    public static final RegistryObject<Item> BALL_2X = ITEMS.register("ball_2x", () -> new BallItem(2.0f, new Item.Properties()));
    public static final RegistryObject<Item> BALL_5X = ITEMS.register("ball_5x", () -> new BallItem(5.0f, new Item.Properties()));
    public static final RegistryObject<Item> BALL_10X = ITEMS.register("ball_10x", () -> new BallItem(10.0f, new Item.Properties()));
    public static final RegistryObject<Item> BALL_100X = ITEMS.register("ball_100x", () -> new BallItem(100.0f, new Item.Properties()));

    public static final RegistryObject<Item> TNT_BALL = ITEMS.register("tnt_ball", () -> new BlockItem(ModBlocks.TNT_BALL.get(), new Item.Properties()));

    /** The item for a ball of the given scale (falls back to the 1x ball). */
    public static Item itemForScale(float scale) {
        if (scale >= 100.0f) return BALL_100X.get();
        if (scale >= 10.0f) return BALL_10X.get();
        if (scale >= 5.0f) return BALL_5X.get();
        if (scale >= 2.0f) return BALL_2X.get();
        return BALL.get();
    }
}
