// Stand-in for Minecraft's MapColor.
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor f_283913_ = new MapColor(), f_283816_ = new MapColor();
}
