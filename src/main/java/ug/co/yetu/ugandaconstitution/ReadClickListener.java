/*
 * Toggles a chapter card's read state. It flips isRead, swaps the icon, writes 1 or 0 to read_flag
 * for the card's chapterId, sets the card background grey when read or white when not, and shows
 * an animated confirmation.
 */
package ug.co.yetu.ugandaconstitution;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import ug.co.yetu.ugandaconstitution.db.ChapterQueries;
import ug.co.yetu.ugandaconstitution.utils.AppConstants;

class ReadClickListener implements View.OnClickListener {
    final ChapterCard card;
    final ViewGroup group;

    ReadClickListener(ChapterCard card, ViewGroup group) {
        this.card = card;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        if (card.isRead) {
            card.isRead = false;
            card.readIcon.setImageResource(R.drawable.ic_action_read_inactive);
            ChapterQueries.setIntColumn(group.getContext(), card.chapterId, 0,
                    "read_flag");
            group.setBackgroundColor(Color.parseColor("#ffffff"));
            card.messageView.setText(card.o().getString(R.string.strreadrollback));
            AppConstants.animateView(card.messageView);
        } else {
            card.isRead = true;
            card.readIcon.setImageResource(R.drawable.ic_action_read_active);
            ChapterQueries.setIntColumn(group.getContext(), card.chapterId, 1,
                    "read_flag");
            // Grey matches the colour ChapterCard applies when binding a read chapter, so the card
            // looks the same after it is bound again.
            group.setBackgroundColor(Color.parseColor("#c5c4c4"));
            card.messageView.setText(card.o().getString(R.string.strreadsuccess));
            AppConstants.animateView(card.messageView);
            // Only marking a chapter as read also animates the whole card.
            AppConstants.animateView(group);

        }

    }
}
