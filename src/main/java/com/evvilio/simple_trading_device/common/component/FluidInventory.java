/*
 * Snapshot of a fluid handler's tanks as a list of stacks, with codecs for saving and network
 * sync. fromHandler copies the handler's contents out. applyToHandler writes them back slot by
 * slot inside one root transaction, so every non-empty stack is inserted in full or nothing is
 * committed.
 */
package com.evvilio.simple_trading_device.common.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.neoforged.neoforge.fluids.FluidStack;
import net.neoforged.neoforge.transfer.fluid.FluidResource;
import net.neoforged.neoforge.transfer.fluid.FluidStacksResourceHandler;
import net.neoforged.neoforge.transfer.transaction.Transaction;

public record FluidInventory(List<FluidStack> fluids) {
    public static final Codec<FluidInventory> CODEC = RecordCodecBuilder.create(instance ->
            instance.group(
                    Codec.list(FluidStack.OPTIONAL_CODEC).fieldOf("fluids").forGetter(FluidInventory::fluids)
            ).apply(instance, FluidInventory::new)
    );
    public static final StreamCodec<RegistryFriendlyByteBuf, FluidInventory> STREAM_CODEC = StreamCodec.composite(
            FluidStack.OPTIONAL_STREAM_CODEC.apply(ByteBufCodecs.list()), FluidInventory::fluids,
            FluidInventory::new
    );
    /**
     * Instance with no stacks; isEmpty returns true for it.
     */
    public static final FluidInventory EMPTY = new FluidInventory(new ArrayList<>());

    public static FluidInventory fromHandler(FluidStacksResourceHandler handler) {
        List<FluidStack> fluids = new ArrayList<>(handler.copyToList());

        return new FluidInventory(fluids);
    }

    public void applyToHandler(FluidStacksResourceHandler handler) {
        try (Transaction transaction = Transaction.openRoot()) {
            // Only the shorter length is walked, so extra stacks or extra tanks are ignored; for
            // example, 3 stored stacks and 2 tanks restore only the first 2.
            int size = Math.min(handler.size(), fluids.size());

            for (int i = 0; i < size; i++) {
                FluidStack stack = fluids.get(i);

                if (stack.isEmpty()) {
                    continue;
                }

                // A partial insert returns before commit, so closing the try block rolls back
                // every earlier insert made in this call.
                if (handler.insert(i, FluidResource.of(stack), stack.getAmount(), transaction) != stack.getAmount()) {
                    return;
                }
            }
            transaction.commit();
        }
    }

    public boolean isEmpty() {
        // True both for a list with no stacks and for a list holding only empty stacks.
        return this.fluids.isEmpty() || this.fluids.stream().allMatch(FluidStack::isEmpty);
    }
}
