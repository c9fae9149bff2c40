/*
 * A `RecyclerView` adapter that shows a list of `CallEntry` items as `call_log_entry` rows. It
 * keeps the caller's list by reference, so later changes to that list appear only after the caller
 * sends a notify. `onCreateViewHolder` wires the dial icon and the whole row to the same listener,
 * resolving the entry when clicked. `onBindViewHolder` shows a date header when an entry's
 * `getCallDate()` label differs from the previous item's label. It then fills in the photo, name
 * and number, repeat count, call-type icon, on-net badge and duration, or a "Missed" or "Rejected"
 * label. Every branch sets both text and visibility, because recycled views still carry the
 * previous row's state.
 */
package com.telnera.dev.orange.calls;

import android.content.Context;
import android.provider.CallLog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.utils.ImageLoader;
import com.telnera.dev.orange.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class CallLogAdapter extends RecyclerView.Adapter<CallLogAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<CallEntry> calls;
    private ImageLoader imageLoader;
    private OnDialClickedListener listener;
    /**
     * `getDimension` returns pixels, which are truncated to int when passed to the image loader.
     */
    private float contactPhotoSize;

    public interface OnDialClickedListener {
        void onDialClicked(CallEntry entry);
    }

    /**
     * Looks up each row's child views once per inflated row, so binding does no `findViewById`
     * calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView contact;
        TextView name;
        TextView number;
        TextView timestamp;
        TextView duration;
        TextView times;
        ImageView type;
        ImageView dial;
        ImageView numberType;
        RelativeLayout holder;
        LinearLayout dateSeparator;
        TextView date;

        public ViewHolder(View itemView) {
            super(itemView);
            contact = itemView.findViewById(R.id.call_log_contact);
            name = itemView.findViewById(R.id.call_log_name);
            number = itemView.findViewById(R.id.call_log_number);
            timestamp = itemView.findViewById(R.id.call_log_timestamp);
            duration = itemView.findViewById(R.id.call_log_duration);
            times = itemView.findViewById(R.id.call_log_multiple);
            type = itemView.findViewById(R.id.call_log_type);
            dial = itemView.findViewById(R.id.call_log_dial);
            numberType = itemView.findViewById(R.id.call_log_number_type);
            holder = itemView.findViewById(R.id.call_log_holder);
            dateSeparator = itemView.findViewById(R.id.call_log_date_separator);
            date = itemView.findViewById(R.id.call_log_date);
        }
    }

    public CallLogAdapter(Context context, List<CallEntry> calls, OnDialClickedListener listener) {
        this.calls = calls;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        this.listener = listener;
        contactPhotoSize = context.getResources().getDimension(R.dimen.contact_photo_size);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<CallEntry> getCalls() {
        return calls;
    }

    @Override
    public int getItemCount() {
        return calls.size();
    }

    public CallEntry getItem(int position) {
        return calls.get(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `attachToRoot` is false because `RecyclerView` attaches the row itself.
        final ViewHolder holder = new ViewHolder(inflater.inflate(R.layout.call_log_entry, parent, false));
        holder.dial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time because the holder is reused for other items.
                // `NO_POSITION` occurs while the item is being removed or laid out, and such
                // clicks are dropped.
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onDialClicked(getItem(position));
                }
            }
        });
        // A tap anywhere on the row has the same effect as tapping the dial icon.
        holder.holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = holder.getAdapterPosition();
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    listener.onDialClicked(getItem(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CallLogAdapter.ViewHolder holder, int position) {
        CallEntry entry = getItem(position);
        // The first item always opens with a date header.
        if (position - 1 < 0) {
            holder.dateSeparator.setVisibility(View.VISIBLE);
            holder.date.setText(entry.getCallDate());
        }
        else if (!getItem(position - 1).getCallDate().equalsIgnoreCase(entry.getCallDate())) {
            holder.dateSeparator.setVisibility(View.VISIBLE);
            holder.date.setText(entry.getCallDate());
        } else {
            holder.dateSeparator.setVisibility(View.GONE);
            holder.date.setText("");
        }
        // An empty photo URI shows the default icon directly. Otherwise the default icon serves as
        // the loader's placeholder.
        if (!TextUtils.isEmpty(entry.getPhotoUri())) {
            imageLoader.load(holder.contact, entry.getPhotoUri(), R.drawable.default_contact_icon, (int) contactPhotoSize);
        } else {
            holder.contact.setImageResource(R.drawable.default_contact_icon);
        }
        // With no name, the number takes the name slot and the second line is hidden.
        if (TextUtils.isEmpty(entry.getName())) {
            holder.name.setText(entry.getDisplayNumber());
            holder.number.setText("");
            holder.number.setVisibility(View.GONE);
        } else {
            holder.name.setText(entry.getName());
            // For non-app entries the type label is appended. When `numberType` is unset this
            // leaves a trailing space.
            if (!entry.isApp()) {
                holder.number.setText(entry.getDisplayNumber() + " " + entry.getTypeDisplay());
            } else {
                holder.number.setText(entry.getDisplayNumber());
            }
            holder.number.setVisibility(View.VISIBLE);
        }
        holder.timestamp.setText(entry.getCallTime());
        // For example, a count of 3 shows "(3)". A count of 1 or less hides the field.
        if (entry.getCount() > 1) {
            holder.times.setText("(" + String.valueOf(entry.getCount()) + ")");
            holder.times.setVisibility(View.VISIBLE);
        } else {
            holder.times.setText("");
            holder.times.setVisibility(View.GONE);
        }
        // -1 means there is no icon for this type, including rejected calls, and the image is
        // cleared so a recycled icon does not remain.
        if (getCallTypeImage(entry.getType()) > -1) {
            holder.type.setImageResource(getCallTypeImage(entry.getType()));
        } else {
            holder.type.setImageDrawable(null);
        }
        if (entry.isDialedNumberOnNet()) {
            holder.numberType.setVisibility(View.VISIBLE);
        } else {
            holder.numberType.setVisibility(View.GONE);
        }
        // A positive duration is formatted by `Utils.getTimeDuration`. A zero duration shows
        // "Missed" or "Rejected" for those types and is hidden for any other type.
        if (entry.getDuration() > 0) {
            holder.duration.setText(Utils.getTimeDuration(entry.getDuration()));
            holder.duration.setVisibility(View.VISIBLE);
        } else {
            if (entry.getType() == CallLog.Calls.MISSED_TYPE) {
                holder.duration.setText("Missed");
                holder.duration.setVisibility(View.VISIBLE);
            } else if (entry.getType() == CallLog.Calls.REJECTED_TYPE) {
                holder.duration.setText("Rejected");
                holder.duration.setVisibility(View.VISIBLE);
            } else {
                holder.duration.setText("");
                holder.duration.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Android resource ids are positive, so -1 cannot be mistaken for a drawable.
     */
    private int getCallTypeImage(int type) {
        switch (type) {
            case CallLog.Calls.INCOMING_TYPE:
                return R.drawable.icon_incoming_call_type;
            case CallLog.Calls.OUTGOING_TYPE:
                return R.drawable.icon_outgoing_call_type;
            case CallLog.Calls.MISSED_TYPE:
                return R.drawable.icon_missed_call_type;
            default:
                return -1;
        }
    }
}
