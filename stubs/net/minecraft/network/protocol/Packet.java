// Stand-in for Minecraft's Packet: here the spawn packet of an entity.
package net.minecraft.network.protocol;

import java.util.Map;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

/**
 * The game's Packet is an interface; here it is a class of spawn fields.
 */
public class Packet<T> {
    public final EntityType<?> type;
    public final Vec3 pos, motion;
    public final Map<EntityDataAccessor<?>, Object> data;

    public Packet(Entity entity) {
        type = entity.getType();
        pos = entity.m_20182_();
        motion = entity.m_20184_();
        data = entity.f_19804_.pack(true);
    }
}
