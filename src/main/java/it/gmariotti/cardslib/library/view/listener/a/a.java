package it.gmariotti.cardslib.library.view.listener.a;

import android.widget.Adapter;

/**
 * Abstract implementation that stores the Adapter
 * to be used in the implementor extensions.
 *
 */
public abstract class a implements c {
    /**
     * The internal Adapter
     */
    protected Adapter a;

    /**
     * Store the current Adapter.
     */
    @Override
    public void a(Adapter adapter) {
        // Subclasses read the field directly, so it is null until this method has run, and each
        // call replaces the previously stored adapter.
        this.a = adapter;
    }
}
