/*
 * Gives typed access to the views of the contact_detail layout: a top bar with back button, icon
 * and name, and three container and RecyclerView pairs. The inflate overloads produce the root
 * view and delegate to bind, which resolves every child by ID and passes them to the private
 * constructor. A missing child ends bind with a NullPointerException naming that ID. Unlike the
 * chat entry binding, the root here is held only as rootView and has no named field of its own.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

/**
 * View binding for the "contact_detail" layout.
 */
@SuppressWarnings({"all", "warnings"})
public final class ContactDetailBinding implements ViewBinding
{
	// Set from bind's argument after a cast, so the layout's root has to be a RelativeLayout.
	@NonNull
    private final RelativeLayout rootView;
	@NonNull
    public final LinearLayout contactDetailAppContainer;
	@NonNull
    public final RecyclerView contactDetailAppList;
	@NonNull
    public final ImageView contactDetailBack;
	@NonNull
    public final LinearLayout contactDetailEmailContainer;
	@NonNull
    public final RecyclerView contactDetailEmailList;
	@NonNull
    public final TextView contactDetailName;
	@NonNull
    public final LinearLayout contactDetailPhoneContainer;
	@NonNull
    public final RecyclerView contactDetailPhoneList;
	@NonNull
    public final LinearLayout contactDetailTopBar;
	@NonNull
    public final ImageView contactDetailUserIcon;

	// Only bind calls this, after it has checked every argument; the constructor does no checks of
	// its own.
	private ContactDetailBinding(@NonNull RelativeLayout rootView,
			@NonNull LinearLayout contactDetailAppContainer, @NonNull RecyclerView contactDetailAppList,
			@NonNull ImageView contactDetailBack, @NonNull LinearLayout contactDetailEmailContainer,
			@NonNull RecyclerView contactDetailEmailList, @NonNull TextView contactDetailName,
			@NonNull LinearLayout contactDetailPhoneContainer, @NonNull RecyclerView contactDetailPhoneList,
			@NonNull LinearLayout contactDetailTopBar, @NonNull ImageView contactDetailUserIcon) {
		this.rootView = rootView;
		this.contactDetailAppContainer = contactDetailAppContainer;
		this.contactDetailAppList = contactDetailAppList;
		this.contactDetailBack = contactDetailBack;
		this.contactDetailEmailContainer = contactDetailEmailContainer;
		this.contactDetailEmailList = contactDetailEmailList;
		this.contactDetailName = contactDetailName;
		this.contactDetailPhoneContainer = contactDetailPhoneContainer;
		this.contactDetailPhoneList = contactDetailPhoneList;
		this.contactDetailTopBar = contactDetailTopBar;
		this.contactDetailUserIcon = contactDetailUserIcon;
	}

	// Returns the RelativeLayout root; the caller adds it to a window or parent when it was
	// inflated without attaching.
	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	// With attachToParent true, parent must not be null, because it receives addView.
	@NonNull
	public static ContactDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Attach is always false here, so the inflater returns the new root, not the parent; the
		// optional attachment happens on the next lines.
		View root = inflater.inflate(R.layout.contact_detail, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	// Every lookup searches the descendants of rootView for one ID. The first lookup that returns
	// null stops the search, and any later views are not looked up.
	@NonNull
	public static ContactDetailBinding bind(@NonNull View rootView) {
		// Stops at the first missing view; its ID is reported in the exception below.
		int id;
		// Breaking out leaves id at the failed lookup's value, which the code after the block
		// turns into a name.
		missingId: {
			id = R.id.contact_detail_app_container;
			LinearLayout contactDetailAppContainer = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailAppContainer == null) {
				break missingId;
			}

			id = R.id.contact_detail_app_list;
			RecyclerView contactDetailAppList = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailAppList == null) {
				break missingId;
			}

			id = R.id.contact_detail_back;
			ImageView contactDetailBack = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailBack == null) {
				break missingId;
			}

			id = R.id.contact_detail_email_container;
			LinearLayout contactDetailEmailContainer = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailEmailContainer == null) {
				break missingId;
			}

			id = R.id.contact_detail_email_list;
			RecyclerView contactDetailEmailList = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailEmailList == null) {
				break missingId;
			}

			id = R.id.contact_detail_name;
			TextView contactDetailName = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailName == null) {
				break missingId;
			}

			id = R.id.contact_detail_phone_container;
			LinearLayout contactDetailPhoneContainer = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailPhoneContainer == null) {
				break missingId;
			}

			id = R.id.contact_detail_phone_list;
			RecyclerView contactDetailPhoneList = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailPhoneList == null) {
				break missingId;
			}

			id = R.id.contact_detail_top_bar;
			LinearLayout contactDetailTopBar = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailTopBar == null) {
				break missingId;
			}

			id = R.id.contact_detail_user_icon;
			ImageView contactDetailUserIcon = ViewBindings.findChildViewById(rootView, id);
			if (contactDetailUserIcon == null) {
				break missingId;
			}

			// Reached only when all ten lookups succeeded; the cast throws ClassCastException if
			// the root is not a RelativeLayout.
			return new ContactDetailBinding((RelativeLayout) rootView, contactDetailAppContainer,
					contactDetailAppList, contactDetailBack, contactDetailEmailContainer, contactDetailEmailList,
					contactDetailName, contactDetailPhoneContainer, contactDetailPhoneList, contactDetailTopBar,
					contactDetailUserIcon);
		}
		// getResourceName gives the package:type/name form of id, for example ending in
		// id/contact_detail_phone_list if that list is absent; it throws
		// Resources.NotFoundException for an ID the resources lack.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
