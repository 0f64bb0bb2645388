/*
 * Sends a card's article to a chooser as plain text, with the header as subject and the header, a
 * newline and the content as body.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.Intent;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ChapterCard card;

    ShareClickListener(ChapterCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, card.headerText);
        share.putExtra(Intent.EXTRA_TEXT, card.headerText + "\n" + card.contentText);
        card.o().startActivity(Intent.createChooser(share, card.o().getString(R.string.strshare)));
    }
}
