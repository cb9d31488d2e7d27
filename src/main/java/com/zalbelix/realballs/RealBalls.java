/*
 * Registers the mod's blocks, items and entity types on the mod event bus, puts six ball items
 * into one creative tab, and listens on the Forge game bus for left-clicks on placed balls. The
 * constructor wires all of it, so the deferred registers attach before the mod bus fires its
 * registry events. The instance itself is registered on the game bus, which is how the non-static
 * handlers receive events. The nested static class hooks up renderers and runs only on the client
 * distribution.
 */
package com.zalbelix.realballs;

import com.mojang.logging.LogUtils;
import com.zalbelix.realballs.block.BallBlock;
import com.zalbelix.realballs.client.BallRenderer;
import com.zalbelix.realballs.registry.ModBlocks;
import com.zalbelix.realballs.registry.ModEntities;
import com.zalbelix.realballs.registry.ModItems;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(RealBalls.MOD_ID)
public class RealBalls {
    public static final String MOD_ID = "realballs";
    public static final Logger LOGGER = LogUtils.getLogger();

    public RealBalls() {
        // The deferred registers are attached here, during construction, so their entries exist
        // when the registry events fire.
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModEntities.ENTITY_TYPES.register(modBus);
        modBus.addListener(this::commonSetup);
        modBus.addListener(this::addCreative);
        // Registering the instance rather than the class lets the instance methods
        // onLeftClickBlock and onServerStarting receive game-bus events.
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        // Only the tab matching this key gets the six items, in order from the base ball through
        // the 100x ball to the TNT ball.
        if (event.getTabKey() == CreativeModeTabs.f_256788_) {
            event.accept(ModItems.BALL);
            event.accept(ModItems.BALL_2X);
            event.accept(ModItems.BALL_5X);
            event.accept(ModItems.BALL_10X);
            event.accept(ModItems.BALL_100X);
            event.accept(ModItems.TNT_BALL);
        }
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("RealBalls common setup");
    }

    // Punch a placed ball to kick it away.
    @SubscribeEvent
    public void onLeftClickBlock(PlayerInteractEvent.LeftClickBlock event) {
        // Clicks on any other block are ignored; the pattern binds the block as ball for the kick
        // below.
        if (!(event.getLevel().m_8055_(event.getPos()).m_60734_() instanceof BallBlock ball)) return;
        // When the player's m_6144_ check is true the event is left uncanceled, so the ordinary
        // click handling goes ahead.
        if (event.getEntity().m_6144_()) return;
        // Canceling on both sides stops normal mining of the ball; only the side where f_46443_ is
        // false turns the block into a moving entity.
        event.setCanceled(true);
        if (!event.getLevel().f_46443_) {
            ball.kick(event.getLevel(), event.getPos(), event.getEntity());
        }
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("RealBalls: server starting");
    }

    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onClientSetup(FMLClientSetupEvent event) {
            LOGGER.info("RealBalls client setup");
        }

        @SubscribeEvent
        public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
            // Both ball types share BallRenderer.
            event.registerEntityRenderer(ModEntities.BALL.get(), BallRenderer::new);
            event.registerEntityRenderer(ModEntities.TNT_BALL.get(), BallRenderer::new);
        }
    }
}
