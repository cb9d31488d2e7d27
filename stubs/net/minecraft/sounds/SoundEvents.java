// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

public class SoundEvents {
    /**
     * Both are empty objects here, without Minecraft's sound ids.
     */
    public static final SoundEvent f_12641_ = new SoundEvent();
    public static final SoundEvent f_12512_ = new SoundEvent();
}
