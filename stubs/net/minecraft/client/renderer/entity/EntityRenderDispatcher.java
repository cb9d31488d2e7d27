// Stand-in for Minecraft's EntityRenderDispatcher: draws an entity near enough to the camera with its renderer.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.phys.Vec3;

public class EntityRenderDispatcher {
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public EntityRenderDispatcher(Map<EntityType<?>, EntityRendererProvider<?>> providers, BlockRenderDispatcher blocks) {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(blocks);
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    /**
     * Always passes yaw 0 and one fixed light value and skips frustum culling, where Minecraft's
     * dispatcher uses the entity's yaw, the caller's light and the frustum.
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> boolean render(T entity, Vec3 camera, float partialTick, PoseStack poseStack) {
        Vec3 offset = entity.m_20182_().m_82546_(camera);
        if (!entity.m_6783_(offset.m_82556_())) return false;
        poseStack.m_85836_();
        poseStack.m_85837_(offset.f_82479_, offset.f_82480_, offset.f_82481_);
        ((EntityRenderer<T>) renderers.get(entity.getType())).m_7392_(entity, 0, partialTick, poseStack, new MultiBufferSource() {}, 15728880);
        poseStack.m_85849_();
        return true;
    }
}
