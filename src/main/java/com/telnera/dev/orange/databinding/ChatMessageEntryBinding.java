/*
 * Holds typed references to the views of the chat_message_entry layout, so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which finds each
 * child view by its resource ID and hands the results to the private constructor. If any lookup
 * returns null, no binding is built and a NullPointerException naming the missing ID is thrown
 * instead. The root must be a RelativeLayout, because bind casts it to one, and that same root
 * object is also exposed as chatMessageEntryHolder.
 */
package com.telnera.dev.orange.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telnera.dev.orange.R;

/**
 * View binding for the "chat_message_entry" layout.
 */
@SuppressWarnings({"all", "warnings"})
public final class ChatMessageEntryBinding implements ViewBinding
{
	// The view given to bind, returned by getRoot; it is the same object as
	// chatMessageEntryHolder.
	@NonNull
    private final RelativeLayout rootView;
	@NonNull
    public final TextView audioPlayerCurrentPosition;
	@NonNull
    public final TextView audioPlayerMessageInfo;
	@NonNull
    public final ImageView audioPlayerPause;
	@NonNull
    public final ImageView audioPlayerPlay;
	@NonNull
    public final SeekBar audioPlayerSeekbar;
	@NonNull
    public final TextView audioPlayerTotalDuration;
	@NonNull
    public final LinearLayout chatMessageAttachmentContainer;
	@NonNull
    public final ImageView chatMessageAttachmentPreview;
	@NonNull
    public final ImageView chatMessageAttachmentPreviewOverlay;
	@NonNull
    public final TextView chatMessageAttachmentProgress;
	@NonNull
    public final LinearLayout chatMessageAudioPlayer;
	@NonNull
    public final LinearLayout chatMessageContent;
	@NonNull
    public final LinearLayout chatMessageContentBg;
	// Not found by ID: bind fills this with the root view itself, so it and getRoot always refer
	// to one object.
	@NonNull
    public final RelativeLayout chatMessageEntryHolder;
	@NonNull
    public final TextView chatMessageInfo;
	@NonNull
    public final ImageView chatMessageLock;
	@NonNull
    public final TextView chatMessageMessage;
	@NonNull
    public final LinearLayout chatMessagePosition;
	@NonNull
    public final FrameLayout chatMessagePreview;
	@NonNull
    public final TextView chatMessageSender;
	@NonNull
    public final LinearLayout chatSeparatorContainer;
	@NonNull
    public final TextView chatSeparatorText;
	@NonNull
    public final RelativeLayout lblSMSMessage;
	@NonNull
    public final TextView txtSmsMessage;

	// Private so that instances come only from bind, which has already checked every argument for
	// null before calling; the body only stores each reference in the matching field.
	private ChatMessageEntryBinding(@NonNull RelativeLayout rootView, @NonNull TextView audioPlayerCurrentPosition,
			@NonNull TextView audioPlayerMessageInfo, @NonNull ImageView audioPlayerPause,
			@NonNull ImageView audioPlayerPlay, @NonNull SeekBar audioPlayerSeekbar,
			@NonNull TextView audioPlayerTotalDuration, @NonNull LinearLayout chatMessageAttachmentContainer,
			@NonNull ImageView chatMessageAttachmentPreview,
			@NonNull ImageView chatMessageAttachmentPreviewOverlay,
			@NonNull TextView chatMessageAttachmentProgress, @NonNull LinearLayout chatMessageAudioPlayer,
			@NonNull LinearLayout chatMessageContent, @NonNull LinearLayout chatMessageContentBg,
			@NonNull RelativeLayout chatMessageEntryHolder, @NonNull TextView chatMessageInfo,
			@NonNull ImageView chatMessageLock, @NonNull TextView chatMessageMessage,
			@NonNull LinearLayout chatMessagePosition, @NonNull FrameLayout chatMessagePreview,
			@NonNull TextView chatMessageSender, @NonNull LinearLayout chatSeparatorContainer,
			@NonNull TextView chatSeparatorText, @NonNull RelativeLayout lblSMSMessage,
			@NonNull TextView txtSmsMessage) {
		this.rootView = rootView;
		this.audioPlayerCurrentPosition = audioPlayerCurrentPosition;
		this.audioPlayerMessageInfo = audioPlayerMessageInfo;
		this.audioPlayerPause = audioPlayerPause;
		this.audioPlayerPlay = audioPlayerPlay;
		this.audioPlayerSeekbar = audioPlayerSeekbar;
		this.audioPlayerTotalDuration = audioPlayerTotalDuration;
		this.chatMessageAttachmentContainer = chatMessageAttachmentContainer;
		this.chatMessageAttachmentPreview = chatMessageAttachmentPreview;
		this.chatMessageAttachmentPreviewOverlay = chatMessageAttachmentPreviewOverlay;
		this.chatMessageAttachmentProgress = chatMessageAttachmentProgress;
		this.chatMessageAudioPlayer = chatMessageAudioPlayer;
		this.chatMessageContent = chatMessageContent;
		this.chatMessageContentBg = chatMessageContentBg;
		this.chatMessageEntryHolder = chatMessageEntryHolder;
		this.chatMessageInfo = chatMessageInfo;
		this.chatMessageLock = chatMessageLock;
		this.chatMessageMessage = chatMessageMessage;
		this.chatMessagePosition = chatMessagePosition;
		this.chatMessagePreview = chatMessagePreview;
		this.chatMessageSender = chatMessageSender;
		this.chatSeparatorContainer = chatSeparatorContainer;
		this.chatSeparatorText = chatSeparatorText;
		this.lblSMSMessage = lblSMSMessage;
		this.txtSmsMessage = txtSmsMessage;
	}

	// Narrows the return type to RelativeLayout instead of the plain View declared by ViewBinding;
	// when the binding was inflated unattached, this is the view to add to a parent.
	@Override
	@NonNull
	public RelativeLayout getRoot() {
		return rootView;
	}

	// Inflates with no parent, so the root's layout_* attributes have no container to be resolved
	// against; the caller attaches the root later.
	@NonNull
	public static ChatMessageEntryBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	// Precondition: parent must be non-null when attachToParent is true, since addView is then
	// called on it.
	@NonNull
	public static ChatMessageEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
			boolean attachToParent) {
		// The parent is passed only so the root's layout parameters are built for it; attachment
		// is left to addView below so that the inflater returns the inflated root rather than the
		// parent, and bind always receives the root.
		View root = inflater.inflate(R.layout.chat_message_entry, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		// Runs the same checks as a direct bind call, so an inflate that returns has found every
		// view.
		return bind(root);
	}

	// findChildViewById looks only below rootView, never at rootView itself. A view that has the
	// right ID but a different class fails the assignment with a ClassCastException rather than
	// the null check.
	@NonNull
	public static ChatMessageEntryBinding bind(@NonNull View rootView) {
		// Stops at the first missing view; its ID is reported in the exception below.
		int id;
		// Leaving the block by break keeps id set to the lookup that failed, and the code after
		// the block reports that ID; reaching the return inside means every lookup succeeded.
		missingId: {
			// Order matters only for which ID is reported when more than one view is missing: the
			// first failed lookup wins.
			id = R.id.audio_player_current_position;
			TextView audioPlayerCurrentPosition = ViewBindings.findChildViewById(rootView, id);
			if (audioPlayerCurrentPosition == null) {
				break missingId;
			}

			id = R.id.audio_player_message_info;
			TextView audioPlayerMessageInfo = ViewBindings.findChildViewById(rootView, id);
			if (audioPlayerMessageInfo == null) {
				break missingId;
			}

			id = R.id.audio_player_pause;
			ImageView audioPlayerPause = ViewBindings.findChildViewById(rootView, id);
			if (audioPlayerPause == null) {
				break missingId;
			}

			id = R.id.audio_player_play;
			ImageView audioPlayerPlay = ViewBindings.findChildViewById(rootView, id);
			if (audioPlayerPlay == null) {
				break missingId;
			}

			id = R.id.audio_player_seekbar;
			SeekBar audioPlayerSeekbar = ViewBindings.findChildViewById(rootView, id);
			if (audioPlayerSeekbar == null) {
				break missingId;
			}

			id = R.id.audio_player_total_duration;
			TextView audioPlayerTotalDuration = ViewBindings.findChildViewById(rootView, id);
			if (audioPlayerTotalDuration == null) {
				break missingId;
			}

			id = R.id.chat_message_attachment_container;
			LinearLayout chatMessageAttachmentContainer = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageAttachmentContainer == null) {
				break missingId;
			}

			id = R.id.chat_message_attachment_preview;
			ImageView chatMessageAttachmentPreview = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageAttachmentPreview == null) {
				break missingId;
			}

			id = R.id.chat_message_attachment_preview_overlay;
			ImageView chatMessageAttachmentPreviewOverlay = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageAttachmentPreviewOverlay == null) {
				break missingId;
			}

			id = R.id.chat_message_attachment_progress;
			TextView chatMessageAttachmentProgress = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageAttachmentProgress == null) {
				break missingId;
			}

			id = R.id.chat_message_audio_player;
			LinearLayout chatMessageAudioPlayer = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageAudioPlayer == null) {
				break missingId;
			}

			id = R.id.chat_message_content;
			LinearLayout chatMessageContent = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageContent == null) {
				break missingId;
			}

			id = R.id.chat_message_content_bg;
			LinearLayout chatMessageContentBg = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageContentBg == null) {
				break missingId;
			}

			// Taken from rootView rather than looked up, since the search never covers the root; a
			// root of any other class throws ClassCastException at this cast.
			RelativeLayout chatMessageEntryHolder = (RelativeLayout) rootView;

			id = R.id.chat_message_info;
			TextView chatMessageInfo = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageInfo == null) {
				break missingId;
			}

			id = R.id.chat_message_lock;
			ImageView chatMessageLock = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageLock == null) {
				break missingId;
			}

			id = R.id.chat_message_message;
			TextView chatMessageMessage = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageMessage == null) {
				break missingId;
			}

			id = R.id.chat_message_position;
			LinearLayout chatMessagePosition = ViewBindings.findChildViewById(rootView, id);
			if (chatMessagePosition == null) {
				break missingId;
			}

			id = R.id.chat_message_preview;
			FrameLayout chatMessagePreview = ViewBindings.findChildViewById(rootView, id);
			if (chatMessagePreview == null) {
				break missingId;
			}

			id = R.id.chat_message_sender;
			TextView chatMessageSender = ViewBindings.findChildViewById(rootView, id);
			if (chatMessageSender == null) {
				break missingId;
			}

			id = R.id.chat_separator_container;
			LinearLayout chatSeparatorContainer = ViewBindings.findChildViewById(rootView, id);
			if (chatSeparatorContainer == null) {
				break missingId;
			}

			id = R.id.chat_separator_text;
			TextView chatSeparatorText = ViewBindings.findChildViewById(rootView, id);
			if (chatSeparatorText == null) {
				break missingId;
			}

			id = R.id.lblSMSMessage;
			RelativeLayout lblSMSMessage = ViewBindings.findChildViewById(rootView, id);
			if (lblSMSMessage == null) {
				break missingId;
			}

			id = R.id.txtSmsMessage;
			TextView txtSmsMessage = ViewBindings.findChildViewById(rootView, id);
			if (txtSmsMessage == null) {
				break missingId;
			}

			// Casts the same object that chatMessageEntryHolder already holds, so both constructor
			// arguments name one view.
			return new ChatMessageEntryBinding((RelativeLayout) rootView, audioPlayerCurrentPosition,
					audioPlayerMessageInfo, audioPlayerPause, audioPlayerPlay, audioPlayerSeekbar,
					audioPlayerTotalDuration, chatMessageAttachmentContainer, chatMessageAttachmentPreview,
					chatMessageAttachmentPreviewOverlay, chatMessageAttachmentProgress, chatMessageAudioPlayer,
					chatMessageContent, chatMessageContentBg, chatMessageEntryHolder, chatMessageInfo,
					chatMessageLock, chatMessageMessage, chatMessagePosition, chatMessagePreview, chatMessageSender,
					chatSeparatorContainer, chatSeparatorText, lblSMSMessage, txtSmsMessage);
		}
		// Reached only through a break. getResourceName turns the int into its package:type/name
		// form and throws Resources.NotFoundException if rootView's resources do not know the ID.
		String missingId = rootView.getResources().getResourceName(id);
		// For example, a layout without audio_player_seekbar fails here with a message ending in
		// id/audio_player_seekbar, at bind time rather than at the first use of the field.
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
