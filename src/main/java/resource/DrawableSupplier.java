package resource;

import android.graphics.drawable.Drawable;

/**
 * Gives a Drawable each time it is asked.
 */
public interface DrawableSupplier<T extends Drawable> {
    T get();
}
