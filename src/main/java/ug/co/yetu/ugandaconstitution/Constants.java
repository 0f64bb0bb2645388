/*
 * Declares an empty final class with no fields or methods.
 */
package ug.co.yetu.ugandaconstitution;

  public final class Constants {
}
