// Stand-in for NeoForge's FluidStack (host: plain): a fluid and an amount in mB, with codecs.
package net.neoforged.neoforge.fluids;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/**
 * No data components here; NeoForge's FluidStack carries a component patch, which its codecs also
 * write.
 */
public final class FluidStack {
    public static final FluidStack EMPTY = new FluidStack(Fluids.EMPTY, 0);

    /**
     * JSON {"id": "ns:path", "amount": n}; no id means the empty stack.
     */
    public static final Codec<FluidStack> OPTIONAL_CODEC = Codec.of(FluidStack::decode, FluidStack::encode);
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidStack> OPTIONAL_STREAM_CODEC = StreamCodec.of((buf, stack) -> {
        buf.writeVarInt(stack.getAmount());
        if (!stack.isEmpty()) {
            buf.writeUtf(stack.fluid.toString());
        }
    }, buf -> {
        int amount = buf.readVarInt();
        return amount <= 0 ? EMPTY : new FluidStack(BuiltInRegistries.FLUID.get(Identifier.parse(buf.readUtf())), amount);
    });

    private final Fluid fluid;
    private final int amount;

    public FluidStack(Fluid fluid, int amount) {
        this.fluid = fluid;
        this.amount = amount;
    }

    public Fluid getFluid() {
        return isEmpty() ? Fluids.EMPTY : fluid;
    }

    public int getAmount() {
        return isEmpty() ? 0 : amount;
    }

    public boolean isEmpty() {
        return fluid == Fluids.EMPTY || amount <= 0;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FluidStack other && getFluid() == other.getFluid() && getAmount() == other.getAmount();
    }

    @Override
    public int hashCode() {
        return getFluid().hashCode() * 31 + getAmount();
    }

    @Override
    public String toString() {
        return getAmount() + " mB " + getFluid();
    }

    private static DataResult<FluidStack> decode(JsonElement json) {
        if (!json.isJsonObject()) {
            return DataResult.error(() -> "Not a fluid stack object: " + json);
        }
        JsonObject object = json.getAsJsonObject();
        if (!object.has("id")) {
            return DataResult.success(EMPTY);
        }
        return Codec.STRING.decode(object.get("id")).flatMap(id -> {
            Fluid fluid = BuiltInRegistries.FLUID.get(Identifier.parse(id));
            if (fluid == null) {
                return DataResult.error(() -> "Unknown fluid id: " + id);
            }
            // Any int is accepted here, zero or negative giving a stack that reads as empty; the
            // game's codec requires a positive amount.
            return Codec.INT.fieldOf("amount").decode(object).map(amount -> new FluidStack(fluid, amount));
        });
    }

    private static DataResult<JsonElement> encode(FluidStack stack) {
        JsonObject object = new JsonObject();
        if (!stack.isEmpty()) {
            object.addProperty("id", stack.fluid.toString());
            object.addProperty("amount", stack.amount);
        }
        return DataResult.success(object);
    }
}
