/*
 * Defines the mod's network channel and its two messages: a payload-free trigger that starts the
 * client death overlay, and a HUD update that carries time left, lives and the PvP flag into
 * ClientData. register must run on both sides before anything is sent, because the message IDs
 * come from the order of registration.
 */
package com.NorsaNex.mcextremo.event;

import com.NorsaNex.mcextremo.client.ClientData;
import com.NorsaNex.mcextremo.client.DeathAnimationOverlay;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModPackets {
    private static final String PROTOCOL_VERSION = "2";
    /**
     * Both the client and server predicates accept only the exact string "2", so a peer with a
     * different PROTOCOL_VERSION is refused.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("mcextremo", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals);

    public static void register() {
        // IDs come out as 0 for DeathAnimationMessage and 1 for UpdateHudPacket; reordering these
        // calls changes them and breaks compatibility with peers using the old order.
        int messageId = 0;
        INSTANCE.registerMessage(messageId++, DeathAnimationMessage.class, DeathAnimationMessage::encode, DeathAnimationMessage::decode, DeathAnimationMessage::handle);
        INSTANCE.registerMessage(messageId++, UpdateHudPacket.class, UpdateHudPacket::encode, UpdateHudPacket::decode, UpdateHudPacket::handle);
    }
    
    public static class DeathAnimationMessage {
        /**
         * There is no payload, so encode writes nothing and decode reads nothing.
         */
        public static void encode(DeathAnimationMessage msg, FriendlyByteBuf buf) {}
        public static DeathAnimationMessage decode(FriendlyByteBuf buf) { return new DeathAnimationMessage(); }
        public static void handle(DeathAnimationMessage msg, Supplier<NetworkEvent.Context> ctx) {
            // enqueueWork moves the overlay start from the network thread to the receiving side's
            // main thread.
            ctx.get().enqueueWork(DeathAnimationOverlay::startAnimation);
            ctx.get().setPacketHandled(true);
        }
    }

    public static class UpdateHudPacket {
        private final int timeLeft, lives;
        private final boolean pvpEnabled;
        public UpdateHudPacket(int timeLeft, int lives, boolean pvpEnabled) {
            this.timeLeft = timeLeft;
            this.lives = lives;
            this.pvpEnabled = pvpEnabled;
        }
        /**
         * Writes int, int, boolean; decode must read the same three values in the same order.
         */
        public static void encode(UpdateHudPacket msg, FriendlyByteBuf buf) {
            buf.writeInt(msg.timeLeft);
            buf.writeInt(msg.lives);
            buf.writeBoolean(msg.pvpEnabled);
        }
        public static UpdateHudPacket decode(FriendlyByteBuf buf) {
            return new UpdateHudPacket(buf.readInt(), buf.readInt(), buf.readBoolean());
        }
        public static void handle(UpdateHudPacket msg, Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                ClientData.timeLeft = msg.timeLeft;
                ClientData.lives = msg.lives;
                ClientData.pvpEnabled = msg.pvpEnabled;
            });
            ctx.get().setPacketHandled(true);
        }
    }
}
