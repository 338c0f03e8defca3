/*
 * Client-side chat listener that cancels two totem-perk notices when the config's suppress option
 * is on. It drops an incoming message only when its top-level contents are translatable and the
 * key is in HIDDEN_KEYS; every other message passes through unchanged.
 */
package com.drarezo.threadundyingindicator;

import java.util.Set;

import net.minecraft.network.chat.contents.TranslatableContents;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientChatReceivedEvent;

@EventBusSubscriber(modid = "reserves", value = Dist.CLIENT)
public final class ClientMessageFilter {
    private static final Set<String> HIDDEN_KEYS = Set.of(
        "ars_nouveau.totem_perk.active",
        "ars_nouveau.totem_perk.trigger"
    );

    private ClientMessageFilter() {}

    @SubscribeEvent
    public static void onClientChat(ClientChatReceivedEvent event) {
        // The option is read on each message rather than cached, so a changed value applies to the
        // next message received.
        if (!ThreadIndicatorConfig.SUPPRESS_THREAD_MESSAGES.get()) return;
        // Only the message's own contents are inspected, so a hidden key nested inside another
        // component, or sent as literal text, is not matched.
        if (event.getMessage().getContents() instanceof TranslatableContents contents
            && HIDDEN_KEYS.contains(contents.getKey())) {
            event.setCanceled(true);
        }
    }
}
