/*
 * Holds a title and a raw list of sections; the setter stores the given list reference and the
 * getter returns that same reference.
 */
package ug.co.yetu.ugandaconstitution;

import java.util.ArrayList;

public class SectionInfo {

	private String title;
	private ArrayList sections;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSections(ArrayList sections) {
		this.sections = sections;
	}

	public ArrayList getSections() {
		return sections;
	}
}
