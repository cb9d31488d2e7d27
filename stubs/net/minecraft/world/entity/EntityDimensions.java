// Stand-in for Minecraft's EntityDimensions.
package net.minecraft.world.entity;

public record EntityDimensions(float width, float height) {
    /**
     * Minecraft's scalable dimensions also carry a not-fixed flag, which this stub drops.
     */
    public static EntityDimensions m_20395_(float width, float height) { return new EntityDimensions(width, height); }
}
