/*
 * Registers the entity types for the plain and TNT balls in a deferred register keyed by
 * RealBalls.MOD_ID. Both builders use identical size and numeric settings and differ only in
 * constructor and id. TntBallEntity's positional constructor looks up TNT_BALL here, so it works
 * only after registration.
 */
package com.zalbelix.realballs.registry;

import com.zalbelix.realballs.RealBalls;
import com.zalbelix.realballs.entity.BallEntity;
import com.zalbelix.realballs.entity.TntBallEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, RealBalls.MOD_ID);

    /**
     * The 0.98 by 0.98 box here is only the type's default; BallEntity.m_6972_ scales it with the
     * ball.
     */
    public static final RegistryObject<EntityType<BallEntity>> BALL =
            ENTITY_TYPES.register("ball", () ->
                    EntityType.Builder.<BallEntity>m_20704_(BallEntity::new, MobCategory.MISC)
                            .m_20699_(0.98f, 0.98f)
                            .m_20702_(8)
                            .m_20717_(3)
                            .m_20712_("ball"));

    /**
     * Uses the same 0.98 box, 8 and 3 as BALL. The box is likewise only the type's default.
     */
    public static final RegistryObject<EntityType<TntBallEntity>> TNT_BALL =
            ENTITY_TYPES.register("tnt_ball", () ->
                    EntityType.Builder.<TntBallEntity>m_20704_(TntBallEntity::new, MobCategory.MISC)
                            .m_20699_(0.98f, 0.98f)
                            .m_20702_(8)
                            .m_20717_(3)
                            .m_20712_("tnt_ball"));
}
