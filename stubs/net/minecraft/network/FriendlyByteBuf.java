// Stand-in for Minecraft's packet buffer, over a netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

/**
 * Unlike Minecraft's, this does not extend ByteBuf.
 */
public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    public void writeInt(int value) {
        source.writeInt(value);
    }

    public int readInt() {
        return source.readInt();
    }

    public void writeBoolean(boolean value) {
        source.writeBoolean(value);
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }
}
