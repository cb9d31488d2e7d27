// Stand-in for Minecraft's ServerLevel: block ticks, then entities, then what its client gets, as the game's tracker sends it.
package net.minecraft.server.level;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.protocol.Packet;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    public ClientLevel client;
    private final Map<Entity, Entity> clientCopies = new LinkedHashMap<>();
    private final RandomSource random = new RandomSource();

    public ServerLevel() { super(false); }

    @Override
    public boolean m_7967_(Entity entity) {
        Packet<?> packet = client == null ? null : entity.m_5654_();
        if (packet != null) clientCopies.put(entity, client.handleAddEntity(packet));
        return super.m_7967_(entity);
    }

    public Entity clientCopy(Entity entity) { return clientCopies.get(entity); }

    @Override
    public void tick() {
        // Only block ticks, entities and client copies advance here; Minecraft's ServerLevel also
        // ticks weather, chunks and much more.
        time++;
        List<ScheduledTick> due = scheduledTicks.stream().filter(t -> t.due() <= time).toList();
        scheduledTicks.removeAll(due);
        for (ScheduledTick t : due) {
            BlockState state = m_8055_(t.pos());
            if (state.m_60734_() == t.block()) t.block().m_213897_(state, this, t.pos(), random);
        }
        super.tick();
        clientCopies.forEach((entity, copy) -> {
            if (entity.f_19797_ % entity.getType().updateInterval == 0) {
                copy.m_6453_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), 0, 0, 3, false);
            }
            copy.f_19804_.assign(entity.f_19804_.pack(false));
            if (entity.m_213877_()) copy.m_146870_();
        });
        clientCopies.keySet().removeIf(Entity::m_213877_);
        if (client != null) client.tick();
    }
}
