package app.drawable;

import android.graphics.drawable.Drawable;

import resource.DrawableSupplier;

import java.util.Objects;

/**
 * Supplies a new copy of a wrapped Drawable, made from its constant state, on each {@link #get()}.
 *
 * @param <T> The type of the wrapped Drawable.
 * @see DrawableSupplier
 */
public abstract class DrawableWrapper<T extends Drawable> implements DrawableSupplier<T> {

    /**
     * Holds the wrapped Drawable.
     */
    protected final T drawable;


    /**
     * Constructs a new DrawableWrapper instance.
     *
     * @param drawable The Drawable to wrap. Must not be {@code null}.
     */
    public DrawableWrapper(final T drawable) {
        // Fails fast here so get() never has to deal with a null wrapped drawable.
        Objects.requireNonNull(drawable, "Drawable must not be null!");
        this.drawable = drawable;
    }


    @Override
    @SuppressWarnings("unchecked")
    public final T get() {
        // Builds a new instance from the constant state on every call; the unchecked cast assumes
        // that copy is a T.
        return (T)drawable.getConstantState().newDrawable();
    }

}
