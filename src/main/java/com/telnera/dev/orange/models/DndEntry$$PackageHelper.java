/*
 * Static accessors that return a DndEntry's package-private description and number.
 */
package com.telnera.dev.orange.models;

public class DndEntry$$PackageHelper {
  public static String accessDndEntry$FG$description(DndEntry object) {
    return object.description;
  }
  public static String accessDndEntry$FG$number(DndEntry object) {
    return object.number;
  }
}
