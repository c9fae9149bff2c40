/*
 * Binds the main_activity layout, whose root is a DrawerLayout, to fields for the drawer, a
 * ListView, a ViewPager, a FrameLayout container and a SlidingTabLayout. The inflate overloads
 * create the root detached, optionally add it to a parent, and pass it to bind. bind treats the
 * root itself as the drawer and looks up four children by ID, throwing on the first one missing.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.widgets.SlidingTabLayout;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  /**
   * The same object as rootView. It gets its own field because findChildViewById never inspects
   * the root, so the drawer cannot be found by an ID lookup.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final ListView drawerList;

  @NonNull
  public final ViewPager drawerPager;

  @NonNull
  public final FrameLayout mainFragmentContainer;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  private MainActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull ListView drawerList, @NonNull ViewPager drawerPager,
      @NonNull FrameLayout mainFragmentContainer, @NonNull SlidingTabLayout slidingTabs) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.drawerList = drawerList;
    this.drawerPager = drawerPager;
    this.mainFragmentContainer = mainFragmentContainer;
    this.slidingTabs = slidingTabs;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached with layout parameters from parent. It is added to parent only
    // if attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a DrawerLayout throws
    // ClassCastException here, ahead of any missing-view error.
    DrawerLayout drawer = (DrawerLayout) rootView;

    int id;
    missingId: {
      id = R.id.drawer_list;
      // The result is cast to ListView on assignment. A view of another type under drawer_list
      // throws ClassCastException instead of breaking out.
      ListView drawerList = ViewBindings.findChildViewById(rootView, id);
      if (drawerList == null) {
        break missingId;
      }

      id = R.id.drawer_pager;
      ViewPager drawerPager = ViewBindings.findChildViewById(rootView, id);
      if (drawerPager == null) {
        break missingId;
      }

      id = R.id.main_fragment_container;
      FrameLayout mainFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainFragmentContainer == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      return new MainActivityBinding((DrawerLayout) rootView, drawer, drawerList, drawerPager,
          mainFragmentContainer, slidingTabs);
    }
    // Example: if drawer_pager is absent, drawer_list is found and id stays at R.id.drawer_pager.
    // main_fragment_container and sliding_tabs are never searched, and the message names
    // drawer_pager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
