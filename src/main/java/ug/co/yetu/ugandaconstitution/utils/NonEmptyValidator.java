/*
 * Returns true only when every argument is non-null and non-empty, and true when there are no
 * arguments.
 */
package ug.co.yetu.ugandaconstitution.utils;

public class NonEmptyValidator {
	public static boolean allNotEmpty(String...strings) {
		for (String string : strings) {
			if (string == null || string.isEmpty()) {
				return false;
			}
		}
		return true;
	}
}
