/*
 * Listener that ChapterCard registers on itself at construction; it keeps a reference to that
 * card, and its callback does nothing.
 */
package ug.co.yetu.ugandaconstitution;

import android.view.View;

class ChapterCardListener implements it.gmariotti.cardslib.library.a.c {
    final ChapterCard card;

    ChapterCardListener(ChapterCard card) {
        this.card = card;
    }

    @Override
    public void a(it.gmariotti.cardslib.library.a.b card, View view) {
    }


}
