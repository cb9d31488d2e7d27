package com.zalbelix.realballs.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalbelix.realballs.entity.BallEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws a ball as its block's model, rolled by the ball's rotation and scaled to its size. Both ball
 * types share it; the block comes from {@link BallEntity#getRenderState()}.
 */
public class BallRenderer extends EntityRenderer<BallEntity> {
    private final BlockRenderDispatcher blockRenderer;

    public BallRenderer(EntityRendererProvider.Context context) {
        super(context);
        this.blockRenderer = context.m_234597_();
    }

    @Override
    public void m_7392_(BallEntity ball, float yaw, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light) {
        // One renderer serves every ball, so the shadow follows the one being drawn.
        this.f_114477_ = (float) ball.getRadius();
        float scale = ball.getScale();
        poseStack.m_85836_();
        // The entity's position is its feet; the ball turns about its centre, one radius up.
        poseStack.m_85837_(0.0, ball.getRadius(), 0.0);
        poseStack.m_252781_(ball.getRenderRotation(partialTick));
        poseStack.m_85841_(scale, scale, scale);
        // The block model spans 0..1, so it is moved to sit centred on the origin.
        poseStack.m_85837_(-0.5, -0.5, -0.5);
        blockRenderer.m_110912_(ball.getRenderState(), poseStack, buffers, light, OverlayTexture.f_118083_);
        poseStack.m_85849_();
        super.m_7392_(ball, yaw, partialTick, poseStack, buffers, light);
    }

    @Override
    public ResourceLocation m_5478_(BallEntity ball) {
        return TextureAtlas.f_118259_;
    }
}
