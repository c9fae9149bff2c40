/*
 * Gives typed access to the views of the office fragment layout, built either by inflating that
 * layout or by binding to a view tree that is already inflated. Both inflate overloads end in
 * bind, which looks up each required child by id, in a fixed order, under the given root. A
 * binding is built only when every lookup succeeds; the first missing id stops the search and is
 * reported in a NullPointerException. All fields are final and set once by the private
 * constructor, so a binding keeps pointing at the same view instances for its lifetime.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

/**
 * Every public field holds a child view found by id under the root, except frgOfficeLayout, which
 * is the root itself; the constructor takes them in the same order as the field declarations.
 */
public final class FragmentOfficeBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; it is the same instance as frgOfficeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addFavorite2Banner;

  @NonNull
  public final LinearLayout bgFavorites;

  @NonNull
  public final ImageView btnAddFavorite;

  @NonNull
  public final ImageView btnAddFavorite2;

  @NonNull
  public final ImageView btnEfax;

  @NonNull
  public final ImageView btnFamily;

  @NonNull
  public final ImageView btnOfficeChat;

  @NonNull
  public final ToggleButton btnRinger;

  @NonNull
  public final LinearLayout btnVMListen;

  @NonNull
  public final ImageButton btnVMView;

  @NonNull
  public final LinearLayout chatFamilyItem;

  @NonNull
  public final LinearLayout chatOfficeItem;

  @NonNull
  public final ImageView doorBuzzer;

  @NonNull
  public final LinearLayout doorItem;

  @NonNull
  public final LinearLayout efaxItem;

  /**
   * Not looked up by id: bind fills it by casting the root, so it and getRoot() return the same
   * object.
   */
  @NonNull
  public final RelativeLayout frgOfficeLayout;

  @NonNull
  public final LinearLayout manageBottomMenu;

  @NonNull
  public final FrameLayout officeBtmMenu;

  @NonNull
  public final TextView officeContactEmpty;

  @NonNull
  public final RecyclerView officeContactList;

  /**
   * Declared as plain View, so any view class carrying this id is accepted here, whereas the other
   * fields need their exact widget class or a subclass.
   */
  @NonNull
  public final View officeFragmentDisablingOverlay;

  @NonNull
  public final RecyclerView officeRecentList;

  @NonNull
  public final Spinner officeSortBy;

  @NonNull
  public final RecyclerView residentialLinesList;

  @NonNull
  public final LinearLayout residentialLinesSection;

  @NonNull
  public final LinearLayout sectionBusiness;

  @NonNull
  public final LinearLayout sectionResidential;

  @NonNull
  public final SeekBar sliderRing;

  @NonNull
  public final TextView txtExtName;

  @NonNull
  public final TextView txtExtension;

  @NonNull
  public final TextView txtOfficeNewVmCnt;

  @NonNull
  public final TextView txtRingSetting;

  @NonNull
  public final LinearLayout voicemailSection;

  @NonNull
  public final WebView webView;

  /**
   * Private, and called only from bind once every lookup has returned non-null, so no argument
   * reaching it is null.
   */
  private FragmentOfficeBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addFavorite2Banner, @NonNull LinearLayout bgFavorites,
      @NonNull ImageView btnAddFavorite, @NonNull ImageView btnAddFavorite2,
      @NonNull ImageView btnEfax, @NonNull ImageView btnFamily,
      @NonNull ImageView btnOfficeChat, @NonNull ToggleButton btnRinger,
      @NonNull LinearLayout btnVMListen, @NonNull ImageButton btnVMView,
      @NonNull LinearLayout chatFamilyItem, @NonNull LinearLayout chatOfficeItem,
      @NonNull ImageView doorBuzzer, @NonNull LinearLayout doorItem,
      @NonNull LinearLayout efaxItem, @NonNull RelativeLayout frgOfficeLayout,
      @NonNull LinearLayout manageBottomMenu, @NonNull FrameLayout officeBtmMenu,
      @NonNull TextView officeContactEmpty, @NonNull RecyclerView officeContactList,
      @NonNull View officeFragmentDisablingOverlay, @NonNull RecyclerView officeRecentList,
      @NonNull Spinner officeSortBy, @NonNull RecyclerView residentialLinesList,
      @NonNull LinearLayout residentialLinesSection, @NonNull LinearLayout sectionBusiness,
      @NonNull LinearLayout sectionResidential, @NonNull SeekBar sliderRing,
      @NonNull TextView txtExtName, @NonNull TextView txtExtension,
      @NonNull TextView txtOfficeNewVmCnt, @NonNull TextView txtRingSetting,
      @NonNull LinearLayout voicemailSection, @NonNull WebView webView) {
    this.rootView = rootView;
    this.addFavorite2Banner = addFavorite2Banner;
    this.bgFavorites = bgFavorites;
    this.btnAddFavorite = btnAddFavorite;
    this.btnAddFavorite2 = btnAddFavorite2;
    this.btnEfax = btnEfax;
    this.btnFamily = btnFamily;
    this.btnOfficeChat = btnOfficeChat;
    this.btnRinger = btnRinger;
    this.btnVMListen = btnVMListen;
    this.btnVMView = btnVMView;
    this.chatFamilyItem = chatFamilyItem;
    this.chatOfficeItem = chatOfficeItem;
    this.doorBuzzer = doorBuzzer;
    this.doorItem = doorItem;
    this.efaxItem = efaxItem;
    this.frgOfficeLayout = frgOfficeLayout;
    this.manageBottomMenu = manageBottomMenu;
    this.officeBtmMenu = officeBtmMenu;
    this.officeContactEmpty = officeContactEmpty;
    this.officeContactList = officeContactList;
    this.officeFragmentDisablingOverlay = officeFragmentDisablingOverlay;
    this.officeRecentList = officeRecentList;
    this.officeSortBy = officeSortBy;
    this.residentialLinesList = residentialLinesList;
    this.residentialLinesSection = residentialLinesSection;
    this.sectionBusiness = sectionBusiness;
    this.sectionResidential = sectionResidential;
    this.sliderRing = sliderRing;
    this.txtExtName = txtExtName;
    this.txtExtension = txtExtension;
    this.txtOfficeNewVmCnt = txtOfficeNewVmCnt;
    this.txtRingSetting = txtRingSetting;
    this.voicemailSection = voicemailSection;
    this.webView = webView;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passing no parent means the root element's layout_ attributes have no parent to build
   * LayoutParams from, and the result is left detached.
   */
  @NonNull
  public static FragmentOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is used only to create matching LayoutParams for the root; attaching is done
   * separately below.
   */
  @NonNull
  public static FragmentOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the inflater returning the inflated root; with true it would
    // return the parent, which bind could not use as this layout's root.
    View root = inflater.inflate(R.layout.fragment_office, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing required view throws only once the
    // root is already in the parent.
    return bind(root);
  }

  /**
   * Accepts any view tree holding these ids, not only one produced by inflate; the root must be a
   * RelativeLayout, or the cast further down throws ClassCastException.
   */
  @NonNull
  public static FragmentOfficeBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // A labeled block: each null lookup breaks out with id still set to the id that failed, and
    // success returns from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.addFavorite2Banner;
      // findChildViewById is generic, so the cast to the declared type happens at this assignment;
      // a view of an unrelated class under this id throws ClassCastException instead of leading to
      // the missing-view error.
      LinearLayout addFavorite2Banner = ViewBindings.findChildViewById(rootView, id);
      if (addFavorite2Banner == null) {
        break missingId;
      }

      id = R.id.bgFavorites;
      LinearLayout bgFavorites = ViewBindings.findChildViewById(rootView, id);
      if (bgFavorites == null) {
        break missingId;
      }

      id = R.id.btnAddFavorite;
      ImageView btnAddFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavorite == null) {
        break missingId;
      }

      id = R.id.btnAddFavorite2;
      ImageView btnAddFavorite2 = ViewBindings.findChildViewById(rootView, id);
      if (btnAddFavorite2 == null) {
        break missingId;
      }

      id = R.id.btnEfax;
      ImageView btnEfax = ViewBindings.findChildViewById(rootView, id);
      if (btnEfax == null) {
        break missingId;
      }

      id = R.id.btnFamily;
      ImageView btnFamily = ViewBindings.findChildViewById(rootView, id);
      if (btnFamily == null) {
        break missingId;
      }

      id = R.id.btnOfficeChat;
      ImageView btnOfficeChat = ViewBindings.findChildViewById(rootView, id);
      if (btnOfficeChat == null) {
        break missingId;
      }

      id = R.id.btnRinger;
      ToggleButton btnRinger = ViewBindings.findChildViewById(rootView, id);
      if (btnRinger == null) {
        break missingId;
      }

      id = R.id.btnVMListen;
      LinearLayout btnVMListen = ViewBindings.findChildViewById(rootView, id);
      if (btnVMListen == null) {
        break missingId;
      }

      id = R.id.btnVMView;
      ImageButton btnVMView = ViewBindings.findChildViewById(rootView, id);
      if (btnVMView == null) {
        break missingId;
      }

      id = R.id.chatFamilyItem;
      LinearLayout chatFamilyItem = ViewBindings.findChildViewById(rootView, id);
      if (chatFamilyItem == null) {
        break missingId;
      }

      id = R.id.chatOfficeItem;
      LinearLayout chatOfficeItem = ViewBindings.findChildViewById(rootView, id);
      if (chatOfficeItem == null) {
        break missingId;
      }

      id = R.id.doorBuzzer;
      ImageView doorBuzzer = ViewBindings.findChildViewById(rootView, id);
      if (doorBuzzer == null) {
        break missingId;
      }

      id = R.id.doorItem;
      LinearLayout doorItem = ViewBindings.findChildViewById(rootView, id);
      if (doorItem == null) {
        break missingId;
      }

      id = R.id.efaxItem;
      LinearLayout efaxItem = ViewBindings.findChildViewById(rootView, id);
      if (efaxItem == null) {
        break missingId;
      }

      // The root cast comes after fifteen lookups, so a tree that lacks one of those views reports
      // the missing id before a wrong root type would surface.
      RelativeLayout frgOfficeLayout = (RelativeLayout) rootView;

      // Resource ids mix snake_case and camelCase names, while the fields are all camelCase; the
      // id given here is the one the layout must use.
      id = R.id.manage_bottom_menu;
      LinearLayout manageBottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (manageBottomMenu == null) {
        break missingId;
      }

      id = R.id.officeBtmMenu;
      FrameLayout officeBtmMenu = ViewBindings.findChildViewById(rootView, id);
      if (officeBtmMenu == null) {
        break missingId;
      }

      id = R.id.office_contact_empty;
      TextView officeContactEmpty = ViewBindings.findChildViewById(rootView, id);
      if (officeContactEmpty == null) {
        break missingId;
      }

      id = R.id.office_contact_list;
      RecyclerView officeContactList = ViewBindings.findChildViewById(rootView, id);
      if (officeContactList == null) {
        break missingId;
      }

      id = R.id.office_fragment_disabling_overlay;
      View officeFragmentDisablingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (officeFragmentDisablingOverlay == null) {
        break missingId;
      }

      id = R.id.office_recent_list;
      RecyclerView officeRecentList = ViewBindings.findChildViewById(rootView, id);
      if (officeRecentList == null) {
        break missingId;
      }

      id = R.id.office_sort_by;
      Spinner officeSortBy = ViewBindings.findChildViewById(rootView, id);
      if (officeSortBy == null) {
        break missingId;
      }

      id = R.id.residentialLinesList;
      RecyclerView residentialLinesList = ViewBindings.findChildViewById(rootView, id);
      if (residentialLinesList == null) {
        break missingId;
      }

      id = R.id.residentialLinesSection;
      LinearLayout residentialLinesSection = ViewBindings.findChildViewById(rootView, id);
      if (residentialLinesSection == null) {
        break missingId;
      }

      id = R.id.sectionBusiness;
      LinearLayout sectionBusiness = ViewBindings.findChildViewById(rootView, id);
      if (sectionBusiness == null) {
        break missingId;
      }

      id = R.id.sectionResidential;
      LinearLayout sectionResidential = ViewBindings.findChildViewById(rootView, id);
      if (sectionResidential == null) {
        break missingId;
      }

      id = R.id.sliderRing;
      SeekBar sliderRing = ViewBindings.findChildViewById(rootView, id);
      if (sliderRing == null) {
        break missingId;
      }

      id = R.id.txtExtName;
      TextView txtExtName = ViewBindings.findChildViewById(rootView, id);
      if (txtExtName == null) {
        break missingId;
      }

      id = R.id.txtExtension;
      TextView txtExtension = ViewBindings.findChildViewById(rootView, id);
      if (txtExtension == null) {
        break missingId;
      }

      id = R.id.txtOfficeNewVmCnt;
      TextView txtOfficeNewVmCnt = ViewBindings.findChildViewById(rootView, id);
      if (txtOfficeNewVmCnt == null) {
        break missingId;
      }

      id = R.id.txtRingSetting;
      TextView txtRingSetting = ViewBindings.findChildViewById(rootView, id);
      if (txtRingSetting == null) {
        break missingId;
      }

      id = R.id.voicemailSection;
      LinearLayout voicemailSection = ViewBindings.findChildViewById(rootView, id);
      if (voicemailSection == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all thirty-four child lookups succeeded; the root is cast again for the
      // rootView argument.
      return new FragmentOfficeBinding((RelativeLayout) rootView, addFavorite2Banner, bgFavorites,
          btnAddFavorite, btnAddFavorite2, btnEfax, btnFamily, btnOfficeChat, btnRinger,
          btnVMListen, btnVMView, chatFamilyItem, chatOfficeItem, doorBuzzer, doorItem, efaxItem,
          frgOfficeLayout, manageBottomMenu, officeBtmMenu, officeContactEmpty, officeContactList,
          officeFragmentDisablingOverlay, officeRecentList, officeSortBy, residentialLinesList,
          residentialLinesSection, sectionBusiness, sectionResidential, sliderRing, txtExtName,
          txtExtension, txtOfficeNewVmCnt, txtRingSetting, voicemailSection, webView);
    }
    // getResourceName turns the numeric id into its full resource name for the message; if, for
    // example, sliderRing is absent, id still holds R.id.sliderRing, the later lookups never run,
    // and the message names sliderRing alone.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, not a checked exception, so callers binding
    // a foreign or partial tree must catch it themselves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
