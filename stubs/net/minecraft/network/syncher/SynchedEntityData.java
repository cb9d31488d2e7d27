// Stand-in for Minecraft's SynchedEntityData.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static int nextId;
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
    private final Set<EntityDataAccessor<?>> dirty = new LinkedHashSet<>();

    public SynchedEntityData(Entity entity) { this.entity = entity; }

    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        return new EntityDataAccessor<>(nextId++);
    }

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key, value); }

    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key); }

    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (Objects.equals(values.put(key, value), value)) return;
        dirty.add(key);
        entity.m_7350_(key);
    }

    /** The values changed since the last call, or all of them, as the server sends them. */
    public Map<EntityDataAccessor<?>, Object> pack(boolean all) {
        Map<EntityDataAccessor<?>, Object> packed = new LinkedHashMap<>();
        for (EntityDataAccessor<?> key : all ? values.keySet() : dirty) packed.put(key, values.get(key));
        dirty.clear();
        return packed;
    }

    /** A client taking the server's values: each change calls m_7350_, as a set does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void assign(Map<EntityDataAccessor<?>, Object> packed) {
        packed.forEach((key, value) -> m_135381_((EntityDataAccessor) key, value));
    }
}
