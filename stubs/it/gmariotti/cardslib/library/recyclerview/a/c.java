// Stand-in for the card library's RecyclerView adapter (called under its shrunk name).
package it.gmariotti.cardslib.library.recyclerview.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import it.gmariotti.cardslib.library.a.b;

import java.util.List;

public class c extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<b> cards;

    public c(Context context, List<b> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A bare FrameLayout here, where the library adapter inflates a layout holding its own
        // card view.
        FrameLayout container = new FrameLayout(context);
        container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(container) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        cards.get(position).render((ViewGroup) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
