// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {
    public Vec3 look = new Vec3(0, 0, 1);
    public boolean sneaking;
    public int room = 36;
    public final List<ItemStack> inventory = new ArrayList<>();
    public final ItemStack[] hands = {new ItemStack(null, 0), new ItemStack(null, 0)};
    public InteractionHand brokenIn;
    private final Abilities abilities = new Abilities();

    public Player(Level level) { super(null, level); }

    public Vec3 m_20154_() { return look; }
    public boolean m_6144_() { return sneaking; }
    public Abilities m_150110_() { return abilities; }
    public ItemStack m_21120_(InteractionHand hand) { return hands[hand.ordinal()]; }
    /**
     * Only records the hand.
     */
    public void m_21190_(InteractionHand hand) { brokenIn = hand; }

    /**
     * Each stack takes a whole slot up to room, with no merging into like stacks as Minecraft's
     * inventory does.
     */
    public boolean m_36356_(ItemStack stack) {
        if (inventory.size() >= room) return false;
        return inventory.add(stack);
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) { return EntityDimensions.m_20395_(0.6F, 1.8F); }
    @Override
    protected void m_8097_() {}
    @Override
    protected void m_7378_(CompoundTag tag) {}
    @Override
    protected void m_7380_(CompoundTag tag) {}
    @Override
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
}
