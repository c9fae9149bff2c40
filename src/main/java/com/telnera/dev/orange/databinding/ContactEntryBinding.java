/*
 * Gives typed access to the views of the contact_entry layout, including a RoundedImageView from
 * the makeramen library and a separator typed as plain View. Callers obtain it through inflate,
 * which creates the root and delegates, or through bind on an existing root. bind looks up every
 * child by ID in a fixed sequence, then builds the binding through the private constructor. A null
 * lookup ends bind with a NullPointerException that names the missing ID. The root must be a
 * RelativeLayout and is exposed both by getRoot and as contactEntryHolder.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * View binding for the "contact_entry" layout.
 */
@SuppressWarnings({"all", "warnings"})
public final class ContactEntryBinding implements ViewBinding
{
	// The root passed to bind; contactEntryHolder refers to the same object.
	@NonNull
    private final RelativeLayout rootView;
	@NonNull
    public final CheckBox chatContactSelector;
	@NonNull
    public final LinearLayout contactButtonContainer;
	@NonNull
    public final LinearLayout contactButtonContainer2;
	@NonNull
    public final ImageView contactChat;
	@NonNull
    public final ImageView contactChat2;
	@NonNull
    public final LinearLayout contactChat2Separator;
	@NonNull
    public final ImageView contactDial;
	// Typed by the third-party RoundedImageView class, so a plain ImageView with this ID in the
	// layout fails the cast in bind.
	@NonNull
    public final RoundedImageView contactEntry;
	// Filled from the root view itself, not from an ID lookup, since lookups never match the root.
	@NonNull
    public final RelativeLayout contactEntryHolder;
	@NonNull
    public final ImageView contactInvite;
	@NonNull
    public final ImageView contactMinus;
	@NonNull
    public final TextView contactName;
	@NonNull
    public final LinearLayout contactNameContainer;
	@NonNull
    public final TextView contactNumber;
	@NonNull
    public final RelativeLayout contactPhotoNameContainer;
	// Held as a plain View, so any view class with this ID satisfies bind.
	@NonNull
    public final View contactSeparatorLine;
	@NonNull
    public final ImageView contactSmsChat;
	@NonNull
    public final ImageView contactType;
	@NonNull
    public final ImageView selContact;

	// Reached only from bind once every argument is known to be non-null; it stores the references
	// and nothing else.
	private ContactEntryBinding(@NonNull RelativeLayout rootView,
			@NonNull CheckBox chatContactSelector, @NonNull LinearLayout contactButtonContainer,
			@NonNull LinearLayout contactButtonContainer2, @NonNull ImageView contactChat,
			@NonNull ImageView contactChat2, @NonNull LinearLayout contactChat2Separator,
			@NonNull ImageView contactDial, @NonNull RoundedImageView contactEntry,
			@NonNull RelativeLayout contactEntryHolder, @NonNull ImageView contactInvite,
			@NonNull ImageView contactMinus, @NonNull TextView contactName,
			@NonNull LinearLayout contactNameContainer, @NonNull TextView contactNumber,
			@NonNull RelativeLayout contactPhotoNameContainer, @NonNull View contactSeparatorLine,
			@NonNull ImageView contactSmsChat, @NonNull ImageView contactType,
			@NonNull ImageView selContact) {
		this.rootView = rootView;
		this.chatContactSelector = chatContactSelector;
		this.contactButtonContainer = contactButtonContainer;
		this.contactButtonContainer2 = contactButtonContainer2;
		this.contactChat = contactChat;
		this.contactChat2 = contactChat2;
		this.contactChat2Separator = contactChat2Separator;
		this.contactDial = contactDial;
		this.contactEntry = contactEntry;
		this.contactEntryHolder = contactEntryHolder;
		this.contactInvite = contactInvite;
		this.contactMinus = contactMinus;
		this.contactName = contactName;
		this.contactNameContainer = contactNameContainer;
		this.contactNumber = contactNumber;
		this.contactPhotoNameContainer = contactPhotoNameContainer;
		this.contactSeparatorLine = contactSeparatorLine;
		this.contactSmsChat = contactSmsChat;
		this.contactType = contactType;
		this.selContact = selContact;
	}

	// Returns the root as a RelativeLayout, the same view as contactEntryHolder.
	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static ContactEntryBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	// Requires a non-null parent whenever attachToParent is true, because addView is called on it.
	@NonNull
	public static ContactEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// Inflated unattached so the returned view is the root itself; the parent, if any, only
		// shapes the root's layout parameters until addView runs below.
		View root = inflater.inflate(R.layout.contact_entry, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	// Resolves each child below rootView by ID; if rootView is not a ViewGroup, findChildViewById
	// returns null and the first lookup already fails with chat_contact_selector reported.
	@NonNull
	public static ContactEntryBinding bind(@NonNull View rootView) {
		// Stops at the first missing view; its ID is reported in the exception below.
		int id;
		// A break leaves id holding the failed lookup's value, so the code after the block knows
		// which view to report.
		missingId: {
			id = R.id.chat_contact_selector;
			CheckBox chatContactSelector = ViewBindings.findChildViewById(rootView, id);
			if (chatContactSelector == null) {
				break missingId;
			}

			id = R.id.contact_button_container;
			LinearLayout contactButtonContainer = ViewBindings.findChildViewById(rootView, id);
			if (contactButtonContainer == null) {
				break missingId;
			}

			id = R.id.contact_button_container2;
			LinearLayout contactButtonContainer2 = ViewBindings.findChildViewById(rootView, id);
			if (contactButtonContainer2 == null) {
				break missingId;
			}

			id = R.id.contact_chat;
			ImageView contactChat = ViewBindings.findChildViewById(rootView, id);
			if (contactChat == null) {
				break missingId;
			}

			id = R.id.contact_chat_2;
			ImageView contactChat2 = ViewBindings.findChildViewById(rootView, id);
			if (contactChat2 == null) {
				break missingId;
			}

			id = R.id.contact_chat_2_separator;
			LinearLayout contactChat2Separator = ViewBindings.findChildViewById(rootView, id);
			if (contactChat2Separator == null) {
				break missingId;
			}

			id = R.id.contact_dial;
			ImageView contactDial = ViewBindings.findChildViewById(rootView, id);
			if (contactDial == null) {
				break missingId;
			}

			id = R.id.contact_entry;
			RoundedImageView contactEntry = ViewBindings.findChildViewById(rootView, id);
			if (contactEntry == null) {
				break missingId;
			}

			// The cast throws ClassCastException when the root is not a RelativeLayout, before the
			// remaining lookups run.
			RelativeLayout contactEntryHolder = (RelativeLayout) rootView;

			id = R.id.contact_invite;
			ImageView contactInvite = ViewBindings.findChildViewById(rootView, id);
			if (contactInvite == null) {
				break missingId;
			}

			id = R.id.contact_minus;
			ImageView contactMinus = ViewBindings.findChildViewById(rootView, id);
			if (contactMinus == null) {
				break missingId;
			}

			id = R.id.contact_name;
			TextView contactName = ViewBindings.findChildViewById(rootView, id);
			if (contactName == null) {
				break missingId;
			}

			id = R.id.contact_name_container;
			LinearLayout contactNameContainer = ViewBindings.findChildViewById(rootView, id);
			if (contactNameContainer == null) {
				break missingId;
			}

			id = R.id.contact_number;
			TextView contactNumber = ViewBindings.findChildViewById(rootView, id);
			if (contactNumber == null) {
				break missingId;
			}

			id = R.id.contact_photo_name_container;
			RelativeLayout contactPhotoNameContainer = ViewBindings.findChildViewById(rootView, id);
			if (contactPhotoNameContainer == null) {
				break missingId;
			}

			id = R.id.contact_separator_line;
			View contactSeparatorLine = ViewBindings.findChildViewById(rootView, id);
			if (contactSeparatorLine == null) {
				break missingId;
			}

			id = R.id.contact_smsChat;
			ImageView contactSmsChat = ViewBindings.findChildViewById(rootView, id);
			if (contactSmsChat == null) {
				break missingId;
			}

			id = R.id.contact_type;
			ImageView contactType = ViewBindings.findChildViewById(rootView, id);
			if (contactType == null) {
				break missingId;
			}

			id = R.id.selContact;
			ImageView selContact = ViewBindings.findChildViewById(rootView, id);
			if (selContact == null) {
				break missingId;
			}

			// Reached only when all eighteen lookups succeed; the root is cast a second time,
			// giving the same object as contactEntryHolder.
			return new ContactEntryBinding((RelativeLayout) rootView, chatContactSelector, contactButtonContainer,
					contactButtonContainer2, contactChat, contactChat2, contactChat2Separator, contactDial,
					contactEntry, contactEntryHolder, contactInvite, contactMinus, contactName, contactNameContainer,
					contactNumber, contactPhotoNameContainer, contactSeparatorLine, contactSmsChat, contactType,
					selContact);
		}
		// Only reachable through a break. For example, a missing selContact gives a name ending in
		// id/selContact, and getResourceName throws Resources.NotFoundException if the ID is
		// unknown.
		String missingId = rootView.getResources().getResourceName(id);
		// Fails at bind with the view's name rather than later at the first use of the field that
		// would have been null.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
