// Stand-in for the host (Forge's network): a mod's channel. A message sent is encoded into a buffer, reaches each
// target player's connection as a payload, and is decoded there and handed to the handler on that client.
package net.minecraftforge.network.simple;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Message<M>(int index, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                              BiConsumer<M, Supplier<Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<Context>> handler,
                                    Optional<NetworkDirection> direction) {
        messages.put(type, new Message<>(index, encoder, decoder, handler));
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Message<M> registered = (Message<M>) messages.get(message.getClass());
        for (ServerPlayer player : target.players) {
            FriendlyByteBuf buf = new FriendlyByteBuf();
            registered.encoder.accept(message, buf);
            int size = buf.readableBytes();
            player.f_8906_.m_9829_(client -> {
                Context context = new Context();
                registered.handler.accept(registered.decoder.apply(buf), () -> context);
                return "payload " + name + " #" + registered.index + " (" + size + " bytes)";
            });
        }
    }

    /** What a handler is given on the receiving client. */
    public static class Context {
        private boolean packetHandled;

        /** The client's main thread is this one, so the work runs now. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
