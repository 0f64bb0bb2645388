/*
 * Summary card for the start screen's grid, showing a title, content, message and sub message with
 * the read and bookmark icons always hidden. The setters only store strings, and the binding
 * method a(ViewGroup, View) copies them into views found in the parent, so a value set after
 * binding shows only when the card is bound again. Unlike ChapterCard, it reads nothing from the
 * database and registers no listeners.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ChapterGridCard extends it.gmariotti.cardslib.library.a.b {

    protected TextView subMessageView;
    protected TextView headerView;
    protected TextView contentView;
    protected TextView messageView;

    String title;
    String content;

    String message;
    String subMessage;

    ImageView readIcon;
    ImageView markIcon;

    public ChapterGridCard(Context context) {
        this(context, R.layout.grid_lay);
    }

    public ChapterGridCard(Context context, int innerLayout) {
        super(context, innerLayout);
        init();
    }


    private void init() {

    }

    // Binds the card's inner views
    @Override
    public void a(ViewGroup parent, View view) {

        headerView = (TextView) parent.findViewById(R.id.txtheader);
        contentView = (TextView) parent.findViewById(R.id.txtcontent);
        subMessageView = (TextView) parent.findViewById(R.id.txtmsg2);
        messageView = (TextView) parent.findViewById(R.id.txtmsg);

        headerView.setTextColor(Color.parseColor("#1C0CF7"));
        messageView.setTextColor(Color.parseColor("#83461D"));
        markIcon = (ImageView) parent.findViewById(R.id.imgmark);
        readIcon = (ImageView) parent.findViewById(R.id.imgread);
        // Both icons are always hidden, and this card attaches no handlers to them.
        markIcon.setVisibility(View.GONE);
        readIcon.setVisibility(View.GONE);

        if (headerView != null) {

            headerView.setText(title);

        }
        if (contentView != null) {
            contentView.setText(content);

        }
        // A setter that was never called leaves its field null, which TextView shows as empty
        // text.
        if (subMessageView != null) {
            subMessageView.setText(subMessage);

        }
        if (messageView != null) {
            messageView.setText(message);

        }

    }

    public void setTitle(String title) {
        this.title = title;

    }

    public void setContent(String content) {

        this.content = content;
    }

    public void setSubMessage(String subMessage) {
        this.subMessage = subMessage;

    }

    public void setMessage(String message) {

        this.message = message;
    }

}
