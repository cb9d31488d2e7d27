// Stand-in for Forge's mod loading: does for one @Mod class and Dist what Forge does as the game starts.
package net.minecraftforge.fml.javafmlmod;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class FMLModContainer {
    public final Object mod;
    public final Map<ResourceLocation, List<Item>> tabs = new LinkedHashMap<>();
    public final EntityRenderersEvent.RegisterRenderers renderers = new EntityRenderersEvent.RegisterRenderers();

    public FMLModContainer(Class<?> modClass, Dist dist) throws ReflectiveOperationException {
        IEventBus bus = new IEventBus();
        FMLJavaModLoadingContext.modEventBus = bus;
        mod = modClass.getDeclaredConstructor().newInstance();
        // Only classes nested in the mod class are checked and modid is ignored, while Forge finds
        // annotated subscriber classes anywhere in the mod.
        for (Class<?> nested : modClass.getDeclaredClasses()) {
            Mod.EventBusSubscriber subscriber = nested.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber != null && List.of(subscriber.value()).contains(dist)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? bus : MinecraftForge.EVENT_BUS).register(nested);
            }
        }
        // Blocks come first: the block items read them while they are made.
        bus.post(new RegisterEvent(ForgeRegistries.BLOCKS));
        bus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        bus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        bus.post(new FMLCommonSetupEvent());
        if (dist == Dist.CLIENT) {
            bus.post(new FMLClientSetupEvent());
            bus.post(renderers);
        }
        for (ResourceLocation tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            bus.post(event);
            tabs.put(tab, event.entries);
        }
        // This is posted once, as soon as setup ends, not when a server actually starts.
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent());
    }
}
