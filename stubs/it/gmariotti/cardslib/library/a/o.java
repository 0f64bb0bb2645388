// Stand-in for the card library's grid adapter (called under its shrunk name): one container a card.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;

import java.util.List;

public class o extends ArrayAdapter<b> {
    public o(Context context, List<b> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Bare FrameLayout here; the library adapter inflates its own card row layout.
        FrameLayout container = convertView instanceof FrameLayout ? (FrameLayout) convertView : new FrameLayout(getContext());
        getItem(position).render(container);
        return container;
    }
}
