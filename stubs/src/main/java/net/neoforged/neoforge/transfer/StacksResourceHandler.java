// Stand-in for the common part of NeoForge's stack-backed resource handlers (host: plain): slots of a resource
// and an amount, changed at once by set or inside a transaction by insert and extract.
package net.neoforged.neoforge.transfer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiFunction;

import net.neoforged.neoforge.transfer.transaction.Transaction;

public abstract class StacksResourceHandler<R, S> {
    private final R empty;
    private final R[] resources;
    private final int[] amounts;
    private final BiFunction<R, Integer, S> toStack;

    @SuppressWarnings("unchecked")
    protected StacksResourceHandler(int size, R empty, BiFunction<R, Integer, S> toStack) {
        this.empty = empty;
        this.resources = (R[]) new Object[size];
        Arrays.fill(resources, empty);
        this.amounts = new int[size];
        this.toStack = toStack;
    }

    public int size() {
        return resources.length;
    }

    public R getResource(int index) {
        return resources[index];
    }

    public int getAmountAsInt(int index) {
        return amounts[index];
    }

    protected abstract int getCapacityAsInt(int index, R resource);

    protected boolean isValid(int index, R resource) {
        return true;
    }

    protected void onContentsChanged(int index) {
    }

    public void set(int index, R resource, int amount) {
        boolean clear = resource.equals(empty) || amount <= 0;
        resources[index] = clear ? empty : resource;
        amounts[index] = clear ? 0 : amount;
        onContentsChanged(index);
    }

    /**
     * Adds up to amount of the slot's own resource (or any, when the slot is empty), as far as capacity
     * and the validity check allow; returns how much went in.
     */
    public int insert(int index, R resource, int amount, Transaction transaction) {
        if (amount <= 0 || resource.equals(empty) || !isValid(index, resource)
                || !(resources[index].equals(empty) || resources[index].equals(resource))) {
            return 0;
        }
        int inserted = Math.min(amount, Math.max(0, getCapacityAsInt(index, resource) - amounts[index]));
        if (inserted > 0) {
            change(index, resource, amounts[index] + inserted, transaction);
        }
        return inserted;
    }

    /**
     * Takes up to amount of the given resource from the slot; returns how much came out.
     */
    public int extract(int index, R resource, int amount, Transaction transaction) {
        if (amount <= 0 || resource.equals(empty) || !resources[index].equals(resource)) {
            return 0;
        }
        int extracted = Math.min(amount, amounts[index]);
        if (extracted > 0) {
            change(index, amounts[index] == extracted ? empty : resource, amounts[index] - extracted, transaction);
        }
        return extracted;
    }

    public List<S> copyToList() {
        List<S> list = new ArrayList<>(size());
        for (int i = 0; i < size(); i++) {
            list.add(toStack.apply(resources[i], amounts[i]));
        }
        return list;
    }

    private void change(int index, R resource, int amount, Transaction transaction) {
        R oldResource = resources[index];
        int oldAmount = amounts[index];
        transaction.recordChange(() -> {
            resources[index] = oldResource;
            amounts[index] = oldAmount;
        }, List.of(this, index), () -> onContentsChanged(index));
        resources[index] = resource;
        amounts[index] = amount;
    }
}
