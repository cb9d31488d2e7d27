// Stand-in for Minecraft's BlockPos.
package net.minecraft.core;

public record BlockPos(int m_123341_, int m_123342_, int m_123343_) {
    public BlockPos relative(Direction d) {
        return new BlockPos(m_123341_ + d.x, m_123342_ + d.y, m_123343_ + d.z);
    }
}
