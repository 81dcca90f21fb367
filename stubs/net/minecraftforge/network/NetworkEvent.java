// Stand-in for Forge's network event context: the stand-in client runs queued work at once.
package net.minecraftforge.network;

public class NetworkEvent {
    public static class Context {
        private boolean packetHandled;

        public void enqueueWork(Runnable task) {
            task.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
