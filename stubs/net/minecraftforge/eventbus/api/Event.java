// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: a cancel flag and a result. Events
// are cancelable unless they say otherwise; cancelling one that is not throws, as in Forge.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public boolean isCancelable() { return true; }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) throw new UnsupportedOperationException("Cannot cancel " + getClass().getName());
        this.canceled = cancel;
    }

    public boolean isCanceled() { return canceled; }
    public void setResult(Result value) { this.result = value; }
    public Result getResult() { return result; }
}
