// Stand-in for Minecraft's InteractionResultHolder: the result of a use and the stack it leaves.
package net.minecraft.world;

/**
 * Unlike Minecraft's class, this stub gives no getter for the held stack, so only the result can
 * be read.
 */
public class InteractionResultHolder<T> {
    public enum Result { SUCCESS, CONSUME, PASS, FAIL }

    private final Result result;
    private final T object;

    private InteractionResultHolder(Result result, T object) {
        this.result = result;
        this.object = object;
    }

    public static <T> InteractionResultHolder<T> m_19092_(T object, boolean isClientSide) {
        return new InteractionResultHolder<>(isClientSide ? Result.SUCCESS : Result.CONSUME, object);
    }

    public static <T> InteractionResultHolder<T> m_19100_(T object) { return new InteractionResultHolder<>(Result.FAIL, object); }
    public static <T> InteractionResultHolder<T> pass(T object) { return new InteractionResultHolder<>(Result.PASS, object); }

    public Result getResult() { return result; }
}
