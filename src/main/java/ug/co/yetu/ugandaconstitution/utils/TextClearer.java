/*
 * A Runnable that sets the held TextView's text to an empty string each time it runs.
 */
package ug.co.yetu.ugandaconstitution.utils;

import android.widget.TextView;

final class TextClearer implements Runnable {
	final TextView textView;

	TextClearer(TextView textView) {
		this.textView = textView;
	}
	@Override
	public void run() {
		textView.setText("");
	}
}
