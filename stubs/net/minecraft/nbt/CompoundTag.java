// Stand-in for Minecraft's CompoundTag.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public float m_128457_(String key) { return values.get(key) instanceof Float f ? f : 0; }
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean b && b; }
    public int m_128451_(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void m_128350_(String key, float value) { values.put(key, value); }
    public void m_128379_(String key, boolean value) { values.put(key, value); }
    public void m_128405_(String key, int value) { values.put(key, value); }
    /**
     * The game's CompoundTag stores only Tag values; this one takes any object.
     */
    public void put(String key, Object value) { values.put(key, value); }
    public Object get(String key) { return values.get(key); }
}
