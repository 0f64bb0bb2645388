package it.gmariotti.cardslib.library.view.a;

import android.content.Context;
import android.view.View;

/**
 * A view that shows a card and can be expanded
 *
 */
public interface a {

    /**
     * Gets the card object
     */
    public it.gmariotti.cardslib.library.a.b getCard();

    /**
     * Gets a Context
     */
    public Context getContext();

    public boolean r();

    /**
     * Set a card
     *
     * @param card
     */
    public void setCard(it.gmariotti.cardslib.library.a.b card);

    /**
     * Mark this card as expanded.
     *
     * @param expanded The state of the card layout after function call
     */
    public void setExpanded(boolean expanded);

    /**
     * Sets whether the inner layout is always replaced.
     *
     * @param forceReplaceInnerLayout
     */
    public void setForceReplaceInnerLayout(boolean forceReplaceInnerLayout);

    /**
     * Sets the listener for the expand animation.
     *
     * @param onExpandListAnimatorListener
     */
    public void setOnExpandListAnimatorListener(b onExpandListAnimatorListener);

    /**
     * Sets the listener that will be invoked for every OnTouch event to which this view is
     * attached.
     *
     * @param l
     */
    public void setOnTouchListener(View.OnTouchListener l);

    /**
     * Sets whether this view is recycled.
     *
     * @param recycle
     */
    public void setRecycle(boolean recycle);
}
