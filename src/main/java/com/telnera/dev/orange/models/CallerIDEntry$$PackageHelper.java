/*
 * Returns an entry's package-private number field so that the parcel wrappers can write it.
 */
package com.telnera.dev.orange.models;

public class CallerIDEntry$$PackageHelper {

  public static String accessCallerIDEntry$FG$number(CallerIDEntry receiver) {
    return receiver.number;
  }
}
