// Stand-in for Minecraft's DataComponents (plain): the one vanilla component the stand-ins use, damage.
package net.minecraft.core.component;

import com.mojang.serialization.Codec;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public final class DataComponents {
    public static final DataComponentType<Integer> DAMAGE = BuiltInRegistries.DATA_COMPONENT_TYPE.register(
            Identifier.withDefaultNamespace("damage"),
            DataComponentType.<Integer>builder().persistent(Codec.INT).networkSynchronized(ByteBufCodecs.VAR_INT).build());

    private DataComponents() {
    }
}
