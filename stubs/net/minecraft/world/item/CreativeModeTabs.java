// Stand-in for Minecraft's CreativeModeTabs.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    /**
     * Plain ResourceLocations here, not ResourceKeys as in Minecraft.
     */
    public static final ResourceLocation f_256788_ = new ResourceLocation("building_blocks");
    public static final ResourceLocation INGREDIENTS = new ResourceLocation("ingredients");
    public static final List<ResourceLocation> ALL = List.of(f_256788_, INGREDIENTS);
}
