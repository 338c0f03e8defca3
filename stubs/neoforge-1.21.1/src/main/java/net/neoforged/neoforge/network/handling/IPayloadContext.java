// Stand-in for NeoForge 21.1 net.neoforged.neoforge.network.handling.IPayloadContext: where a received payload is handled.
package net.neoforged.neoforge.network.handling;

import java.util.concurrent.CompletableFuture;

public interface IPayloadContext {
    CompletableFuture<Void> enqueueWork(Runnable task);
}
