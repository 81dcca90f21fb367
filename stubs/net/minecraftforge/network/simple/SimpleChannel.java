// Stand-in for Forge's simple channel: messages go through their encoder and, for this process's
// client, through their decoder and handler.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private record Codec<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Map<Class<?>, Codec<?>> byType = new HashMap<>();
    private final Map<Integer, Codec<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (byId.containsKey(index)) throw new IllegalArgumentException("Message id " + index + " is taken on " + name);
        Codec<M> codec = new Codec<>(index, encoder, decoder, messageConsumer);
        byType.put(messageType, codec);
        byId.put(index, codec);
    }

    @SuppressWarnings("unchecked")
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Codec<M> codec = (Codec<M>) byType.get(message.getClass());
        if (codec == null) throw new IllegalArgumentException(message.getClass().getName() + " is not registered on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(codec.id());
        codec.encoder().accept(message, buf);
        Minecraft client = Minecraft.m_91087_();
        // Delivers only when the target is this process's client player, at once on the calling
        // thread, where Forge sends a packet over the target's connection.
        if (client.f_91074_ != null && client.f_91074_.uuid.equals(target.player().m_142081_())) receive(buf);
    }

    @SuppressWarnings("unchecked")
    private <M> void receive(FriendlyByteBuf buf) {
        Codec<M> codec = (Codec<M>) byId.get(buf.readInt());
        NetworkEvent.Context context = new NetworkEvent.Context();
        codec.handler().accept(codec.decoder().apply(buf), () -> context);
    }

    @Override
    public String toString() {
        return name.toString();
    }
}
