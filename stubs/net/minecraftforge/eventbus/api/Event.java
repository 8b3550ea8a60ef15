// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: a cancel flag and a result.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private boolean canceled;
    private Result result = Result.DEFAULT;

    public void setCanceled(boolean cancel) { this.canceled = cancel; }
    public boolean isCanceled() { return canceled; }
    public void setResult(Result value) { this.result = value; }
    public Result getResult() { return result; }
}
