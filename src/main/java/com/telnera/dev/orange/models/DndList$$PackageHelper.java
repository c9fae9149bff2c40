/*
 * Static accessors that return a DndList's package-private entry list, as a raw ArrayList, and its
 * list type.
 */
package com.telnera.dev.orange.models;

import java.util.ArrayList;

public class DndList$$PackageHelper {
  public static ArrayList accessDndList$FG$DNDList(DndList object) {
    return object.DNDList;
  }
  public static String accessDndList$FG$DNDListType(DndList object) {
    return object.DNDListType;
  }
}
