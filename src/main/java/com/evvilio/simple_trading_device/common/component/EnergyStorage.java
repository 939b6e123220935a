/*
 * Immutable energy amount paired with its capacity. It has a named-field codec for saving and a
 * variable-length stream codec for network sync. Every change produces a new instance kept between
 * zero and max.
 */
package com.evvilio.simple_trading_device.common.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Mth;

public record EnergyStorage(long storage, long max) {
    public static final Codec<EnergyStorage> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.LONG.fieldOf("storage").forGetter(EnergyStorage::storage),
                    Codec.LONG.fieldOf("max").forGetter(EnergyStorage::max)
            ).apply(instance, EnergyStorage::new)
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, EnergyStorage> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_LONG, EnergyStorage::storage,
            ByteBufCodecs.VAR_LONG, EnergyStorage::max,
            EnergyStorage::new
    );

    public EnergyStorage changeStorage(long change) {
        // The result is clamped to the range 0 to max. For example, with storage 90 and max 100, a
        // change of 25 gives 100 and a change of -120 gives 0.
        long storage = Mth.clamp(this.storage + change, 0, max);

        return new EnergyStorage(storage, max);
    }
}
