/*
 * Toggles a chapter card's bookmark. It flips the card's isMarked, swaps the icon, writes 1 or 0
 * to the note_flag column for the card's chapterId, and shows an animated confirmation in the
 * card's message view.
 */
package ug.co.yetu.ugandaconstitution;

import android.view.View;
import android.view.ViewGroup;

import ug.co.yetu.ugandaconstitution.db.ChapterQueries;
import ug.co.yetu.ugandaconstitution.utils.AppConstants;

class BookmarkClickListener implements View.OnClickListener {
    final ChapterCard card;
    final ViewGroup group;

    BookmarkClickListener(ChapterCard card, ViewGroup group) {
        this.card = card;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        // isMarked was loaded from note_flag when the card was bound, so the toggle starts from
        // the stored state.
        if (card.isMarked) {
            card.isMarked = false;
            card.markIcon.setImageResource(R.drawable.ic_action_bookmark_inactive);
            ChapterQueries.setIntColumn(group.getContext(), card.chapterId, 0,
                    "note_flag");
            card.messageView.setText(card.o().getString(R.string.strmarkrollback));
            AppConstants.animateView(card.messageView);
        } else {
            card.isMarked = true;
            card.markIcon.setImageResource(R.drawable.ic_action_bookmark_active);
            ChapterQueries.setIntColumn(group.getContext(), card.chapterId, 1,
                    "note_flag");
            card.messageView.setText(card.o().getString(R.string.strmarksuccess));
            AppConstants.animateView(card.messageView);

        }
    }
}
