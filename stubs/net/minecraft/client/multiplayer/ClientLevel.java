// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    /**
     * Here a client level is tied to one server level; the game's is not.
     */
    public ClientLevel(ServerLevel server) {
        super(true);
        server.client = this;
    }

    public Entity handleAddEntity(Packet<?> packet) {
        Entity entity = packet.type.m_20615_(this);
        entity.f_19804_.assign(packet.data);
        entity.m_6034_(packet.pos.f_82479_, packet.pos.f_82480_, packet.pos.f_82481_);
        entity.f_19854_ = packet.pos.f_82479_;
        entity.f_19855_ = packet.pos.f_82480_;
        entity.f_19856_ = packet.pos.f_82481_;
        entity.m_20256_(packet.motion);
        m_7967_(entity);
        return entity;
    }
}
