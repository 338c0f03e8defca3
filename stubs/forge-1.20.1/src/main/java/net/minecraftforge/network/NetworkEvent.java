// Stand-in for Forge 1.20.1 net.minecraftforge.network.NetworkEvent: the receiving side's packet context.
package net.minecraftforge.network;

public final class NetworkEvent {

    private NetworkEvent() {
    }

    public static final class Context {
        private boolean packetHandled;

        /** The host runs a single thread, so the main-thread work runs now. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
