/*
 * Runs texture loads on CompletableFuture's default async executor and counts the loads not yet
 * finished, so a caller can wait until all started loads are done.
 */
package osmium.scheduler;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

public final class TextureLoadExecutor {
    private static final TextureLoadExecutor INSTANCE = new TextureLoadExecutor();

    private final AtomicInteger pendingLoads = new AtomicInteger();

    private TextureLoadExecutor() {
    }

    public static TextureLoadExecutor getInstance() {
        return INSTANCE;
    }

    public void load(Runnable load) {
        pendingLoads.incrementAndGet();
        // The count drops in whenComplete whether the task returned or threw, so a failed load
        // never stays counted.
        CompletableFuture.runAsync(load).whenComplete((result, error) -> pendingLoads.decrementAndGet());
    }

    public int getPendingLoadCount() {
        return pendingLoads.get();
    }
}
