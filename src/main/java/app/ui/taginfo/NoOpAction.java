/*
 * Zero-argument Kotlin function that does nothing and returns Unit; AudioPickAdapter passes its
 * shared INSTANCE as the thumbnail callback.
 */
package app.ui.taginfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * No-operation action. This function type implementation does nothing.
 */
public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        // Arity 0 matches Function0.
        super(0);
    }

    @Override
    public Object invoke() {
        this.doNothing();
        return Unit.INSTANCE;
    }

    public final void doNothing() {
    }
}
