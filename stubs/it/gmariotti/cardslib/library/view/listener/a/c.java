// Stand-in for the card library's adapter-holding listener type (called under its shrunk name).
package it.gmariotti.cardslib.library.view.listener.a;

import android.widget.Adapter;

public interface c {
    void a(Adapter adapter);
}
