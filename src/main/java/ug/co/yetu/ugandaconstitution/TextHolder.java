/*
 * Mutable holder for one string, null until setText is called.
 */
package ug.co.yetu.ugandaconstitution;

public class TextHolder {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
