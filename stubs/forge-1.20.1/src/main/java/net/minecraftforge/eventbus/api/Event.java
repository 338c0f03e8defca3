// Stand-in for Forge 1.20.1 net.minecraftforge.eventbus.api.Event: the cancel flag the bus honours.
package net.minecraftforge.eventbus.api;

public abstract class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
