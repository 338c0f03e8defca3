// Stand-in for Forge 1.20.1 net.minecraftforge.network.simple.SimpleChannel: a sent message is encoded (index byte,
// then the mod's encoder) into the connection, then decoded and handed to its consumer on the host's client when
// that client is at the other end of the connection.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;

public final class SimpleChannel {
    private final Map<Class<?>, MessageBuilder<?>> byType = new HashMap<>();
    private final Map<Integer, MessageBuilder<?>> byIndex = new HashMap<>();

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int index, NetworkDirection direction) {
        // The direction is dropped here, and sendTo ignores its own direction too; Forge builds
        // the packet for the given direction.
        return new MessageBuilder<>(this, type, index);
    }

    @SuppressWarnings("unchecked")
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        MessageBuilder<M> codec = (MessageBuilder<M>) byType.get(message.getClass());
        ByteBuf raw = Unpooled.buffer();
        FriendlyByteBuf out = new FriendlyByteBuf(raw);
        out.writeByte(codec.index);
        codec.encoder.accept(message, out);
        byte[] bytes = ByteBufUtil.getBytes(raw);
        connection.sent.add(bytes);
        if (connection == Minecraft.m_91087_().connection) {
            // Here the message is decoded and handled at once on the sending thread. Forge's
            // consumerMainThread queues the handler on the client's main thread and marks the
            // packet handled.
            receive(bytes);
        }
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(byte[] bytes) {
        FriendlyByteBuf in = new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
        MessageBuilder<M> codec = (MessageBuilder<M>) byIndex.get((int) in.readByte());
        NetworkEvent.Context context = new NetworkEvent.Context();
        codec.consumer.accept(codec.decoder.apply(in), () -> context);
    }

    public static final class MessageBuilder<M> {
        private final SimpleChannel channel;
        private final Class<M> type;
        private final int index;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        MessageBuilder(SimpleChannel channel, Class<M> type, int index) {
            this.channel = channel;
            this.type = type;
            this.index = index;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) {
            this.encoder = encoder;
            return this;
        }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) {
            this.decoder = decoder;
            return this;
        }

        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {
            this.consumer = consumer;
            return this;
        }

        public void add() {
            channel.byType.put(type, this);
            channel.byIndex.put(index, this);
        }
    }
}
