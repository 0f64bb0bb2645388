// Stand-in for the card library's card tap listener (called under its shrunk name).
package it.gmariotti.cardslib.library.a;

import android.view.View;

public interface c {
    void a(b card, View view);
}
