/*
 * A Runnable that sets the held view to GONE, which removes it from the layout.
 */
package ug.co.yetu.ugandaconstitution.utils;

import android.view.View;

final class ViewHider implements Runnable {
	final View view;

	ViewHider(View view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
	}
}
