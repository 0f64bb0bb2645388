/*
 * Card for one chapter: it shows a header and content at a set text size and, for a nonzero
 * chapterId, read, bookmark and share icons whose handlers change this card's flags and views. The
 * setters only store values, and the binding method a(ViewGroup, View) reads them, so they must be
 * called before the card is bound. Each time the card is bound, the read and bookmark state is
 * reloaded from the read_flag and note_flag columns.
 */
package ug.co.yetu.ugandaconstitution;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ug.co.yetu.ugandaconstitution.db.ChapterQueries;

public class ChapterCard extends it.gmariotti.cardslib.library.a.b {



	protected TextView headerView;
	protected TextView contentView;
	protected TextView messageView;

	String headerText;
	String contentText;

	ImageView readIcon;
	ImageView markIcon;
	ImageView shareIcon;

	/**
	 * isRead and isMarked are shared with ReadClickListener and BookmarkClickListener, which flip
	 * them on each click.
	 */
	boolean isRead = false;
	long chapterId;
	boolean isMarked = false;
	float textSize;

	public ChapterCard(Context context) {
		this(context, R.layout.custom_card);
	}

	public ChapterCard(Context context, int innerLayout) {
		super(context, innerLayout);
		init();
	}

	private void init() {


		// Register the card click listener
		a(new ChapterCardListener(this));
	}

	public void setChapterId(long chapterId) {
		this.chapterId = chapterId;
	}

	// Binds the card's inner views
	@Override
	public void a(ViewGroup parent, View view) {

		headerView = (TextView) parent.findViewById(R.id.txtheader);

		contentView = (TextView) parent.findViewById(R.id.txtcontent);
		messageView = (TextView) parent.findViewById(R.id.txtmsg);

		headerView.setTextColor(Color.parseColor("#1C0CF7"));

		markIcon = (ImageView) parent.findViewById(R.id.imgmark);
		readIcon = (ImageView) parent.findViewById(R.id.imgread);
		shareIcon=(ImageView) parent.findViewById(R.id.imgshare);
		// Chapter id 0 hides all three icons, but the flags below are still queried.
		if (chapterId == 0) {
			markIcon.setVisibility(View.GONE);
			readIcon.setVisibility(View.GONE);
			shareIcon.setVisibility(View.GONE);

		}
		isRead = ChapterQueries.getFlag(parent.getContext(), chapterId,
				"read_flag");
		isMarked = ChapterQueries.getFlag(parent.getContext(), chapterId,
				"note_flag");

		if (isRead) {
			readIcon.setImageResource(R.drawable.ic_action_read_active);

			// A read chapter gets a grey background, the same colour ReadClickListener sets.
			parent.setBackgroundColor(Color.parseColor("#c5c4c4"));

		}

		if (isMarked) {
			markIcon.setImageResource(R.drawable.ic_action_bookmark_active);
		}

		markIcon.setOnClickListener(new BookmarkClickListener(this, parent));
		readIcon.setOnClickListener(new ReadClickListener(this, parent));
		shareIcon.setOnClickListener(new ShareClickListener(this));

		if (headerView != null) {
			headerView.setAllCaps(true);
			// The header is 2 sp larger than the content; for example, a textSize of 15 gives a 17
			// sp header.
			headerView.setTextSize(textSize + 2);
			headerView.setText(headerText);

		}
		if (contentView != null) {

			contentView.setTextSize(textSize);

			contentView.setText(contentText);

		}

	}

	public void setHeaderText(String headerText) {
		this.headerText = headerText;

	}

	public void setTextSize(float textSize) {
		this.textSize = textSize;

	}

	public void setContentText(String contentText) {
		this.contentText = contentText;
	}

}
