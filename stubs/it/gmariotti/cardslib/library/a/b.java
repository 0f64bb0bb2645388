// Stand-in for the card library's card class (called under its shrunk name): holds the inner
// layout and the tap listener, and binds the card into a container that an adapter hands it.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class b {
    private final Context context;
    private final int innerLayout;
    private c listener;
    private float elevation;

    public b(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    /** Binds the inflated inner layout; parent is the card's own container. */
    public void a(ViewGroup parent, View view) {
    }

    public Context o() {
        return context;
    }

    public void a(c listener) {
        this.listener = listener;
    }

    public void setCardElevation(float elevation) {
        this.elevation = elevation;
    }

    /** Shows this card in the container: a fresh inner layout, then the card's own binding. */
    public void render(ViewGroup container) {
        // Unlike the library's card view, which adds its own header around the inner layout, this
        // stub only clears, whitens and fills the container.
        container.removeAllViews();
        container.setVisibility(View.VISIBLE);
        container.setBackgroundColor(Color.WHITE);
        container.setElevation(elevation);
        View inner = LayoutInflater.from(context).inflate(innerLayout, container, false);
        container.addView(inner);
        container.setOnClickListener(listener == null ? null : v -> listener.a(this, v));
        a(container, inner);
    }
}
