/*
 * Holds an executor and three collaborators, set once through a package-private constructor and
 * exposed as final fields.
 */
package o;

import java.util.concurrent.Executor;

public final class DrawConfig {
    public final Executor executor;
    final onSwiped swiped;
    final onDraw draw;
    final calculateExtraLayoutSpace extraLayoutSpace;

    @ComponentPredicate
    DrawConfig(Executor executor, onSwiped swiped, onDraw draw, calculateExtraLayoutSpace extraLayoutSpace) {
        this.executor = executor;
        this.swiped = swiped;
        this.draw = draw;
        this.extraLayoutSpace = extraLayoutSpace;
    }
}
