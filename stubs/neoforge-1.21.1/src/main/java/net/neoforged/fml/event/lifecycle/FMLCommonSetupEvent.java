// Stand-in for FML (NeoForge 21.1) net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent: mod-bus setup with enqueued work.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable task) {
        // The task runs only when runEnqueuedWork is called, not after the event is dispatched as
        // in FML.
        return CompletableFuture.runAsync(task, work::add);
    }

    public void runEnqueuedWork() {
        work.forEach(Runnable::run);
        work.clear();
    }
}
