// Stand-in for NeoForge's transfer Transaction (host: plain): closing without commit rolls changes back; after a
// commit, closing runs each changed slot's hook.
package net.neoforged.neoforge.transfer.transaction;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Transaction implements AutoCloseable {
    private final Deque<Runnable> rollbacks = new ArrayDeque<>();
    private final Map<Object, Runnable> afterCommit = new LinkedHashMap<>();
    private boolean committed;
    private boolean closed;

    private Transaction() {
    }

    public static Transaction openRoot() {
        return new Transaction();
    }

    /**
     * Called by a handler before it changes a slot: how to undo the change, and the hook to run once for
     * that slot (by key) after a commit.
     */
    public void recordChange(Runnable rollback, Object slotKey, Runnable onCommitted) {
        if (closed) {
            throw new IllegalStateException("Transaction is closed");
        }
        rollbacks.push(rollback);
        afterCommit.putIfAbsent(slotKey, onCommitted);
    }

    public void commit() {
        committed = true;
    }

    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        if (committed) {
            afterCommit.values().forEach(Runnable::run);
        } else {
            rollbacks.forEach(Runnable::run);
        }
    }
}
