// Stand-in for Minecraft's EntityType and its Builder.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    public final EntityDimensions dimensions;
    public final int updateInterval;

    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions, int updateInterval) {
        this.factory = factory;
        this.dimensions = dimensions;
        this.updateInterval = updateInterval;
    }

    public T m_20615_(Level level) { return factory.create(this, level); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        /**
         * The category is dropped here.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
        /**
         * Ignored here; Minecraft stores it as the tracking range.
         */
        public Builder<T> m_20702_(int range) { return this; }
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; }
        /**
         * The id is unused.
         */
        public EntityType<T> m_20712_(String id) { return new EntityType<>(factory, dimensions, updateInterval); }
    }
}
