/*
 * Binds a presenter to its view and activity in attach and releases it in detach.
 */
package app.ui;

import android.app.Activity;

public interface Presenter<T> {

    void attach(T view, Activity activity);


    void detach();

}
