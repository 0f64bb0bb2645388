package ug.co.yetu.ugandaconstitution.utils;

public class NonEmptyValidator {
	public static boolean allNotEmpty(String...strings) {
		for (String string : strings) {
			if (string == null || string.isEmpty() || string.length() < 0
					|| string.equals("")) {
				return false;
			}
		}
		return true;
	}
}
