/*
 * Returns a list's package-private callerIDlist field, which the parcel wrapper reads when
 * writing.
 */
package com.telnera.dev.orange.models;

public class CallerIDList$$PackageHelper {

  public static java.util.ArrayList accessCallerIDList$FG$callerIDlist(CallerIDList receiver) {
    return receiver.callerIDlist;
  }
}
