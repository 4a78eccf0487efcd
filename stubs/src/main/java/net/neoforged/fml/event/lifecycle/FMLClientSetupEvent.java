// Stand-in for FML's FMLClientSetupEvent: client setup; work queued here runs after the listeners.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class FMLClientSetupEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();
    private final CompletableFuture<Void> done = new CompletableFuture<>();

    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        work.add(runnable);
        return done;
    }

    /** Runs the queued work in order, as the loader does on the main thread after setup. */
    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
        done.complete(null);
    }
}
