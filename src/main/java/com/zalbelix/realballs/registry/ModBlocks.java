/*
 * Declares the two ball blocks in a deferred block register keyed by RealBalls.MOD_ID. Each
 * supplier builds its block only when the register fires. TntBallEntity.getRenderState and
 * ModItems reach them through get(), which needs that registration to have happened.
 */
package com.zalbelix.realballs.registry;

import com.zalbelix.realballs.RealBalls;
import com.zalbelix.realballs.block.BallBlock;
import com.zalbelix.realballs.block.TntBallBlock;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, RealBalls.MOD_ID);

    public static final RegistryObject<Block> BALL = BLOCKS.register("ball", () -> new BallBlock(
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283913_).m_60978_(0.5F)
                    .m_60918_(SoundType.f_56745_).m_60955_()));

    /**
     * Same 0.5 strength and chained settings as BALL. Only the block class, map colour and sound
     * differ.
     */
    public static final RegistryObject<Block> TNT_BALL = BLOCKS.register("tnt_ball", () -> new TntBallBlock(
            BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283816_).m_60978_(0.5F)
                    .m_60918_(SoundType.f_56740_).m_60955_()));
}
