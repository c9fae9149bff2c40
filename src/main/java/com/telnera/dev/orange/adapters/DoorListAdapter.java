/*
 * Shows a list of door entries as RecyclerView rows, each with a name and a radio-style on/off
 * image, and reports row taps to a caller-supplied listener. The constructor copies the caller's
 * list and, in the choose-default mode, appends an extra "Prompt" entry. onCreateViewHolder
 * inflates a row and attaches the click forwarding. onBindViewHolder fills the text and picks the
 * radio image by comparing each entry with defaultDoor. The mode string controls whether the radio
 * image is shown.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.fragments.DoorListFragment;
import com.telnera.dev.orange.models.DoorEntry;

import java.util.ArrayList;

public class DoorListAdapter extends RecyclerView.Adapter<DoorListAdapter.DoorListViewHolder> {

    private Context mContext;
    private ArrayList<DoorEntry> doorList;
    private onMenuClickedListener listener;
    private Account account;
    private String mode;
    /**
     * Door whose row shows the "on" radio image; when null, the row whose display text is "Prompt"
     * gets it instead.
     */
    private DoorEntry defaultDoor;

    public DoorEntry getItem(int position)
    {
        return doorList.get(position);
    }

    /*
    * context, doorList, listener, account, mode, defaultDoor
    *
    * When the DoorAdapter created for the default door choosing,
    * the doorList entry appends
    * */
    public DoorListAdapter(Context context, ArrayList<DoorEntry> doorList, onMenuClickedListener listener,
                           Account account, String mode, DoorEntry defaultDoor)
    {
        this.mContext = context;
        // Shallow copy, so appending the prompt entry below changes only this adapter's list and
        // never the caller's list.
        this.doorList = (ArrayList<DoorEntry>)doorList.clone();
        this.listener = listener;
        this.account = account;
        this.mode = mode;
        this.defaultDoor = defaultDoor;

        // The appended entry sits last, so getItemCount is one more than the caller's list size;
        // for example, 3 doors give 4 rows.
        if (mode.equalsIgnoreCase(DoorListFragment.MODE_CHOOSE_DEFAULT))
        //insert one item "Prompt" into doorList
        {
            DoorEntry prompt = new DoorEntry("Prompt");
            this.doorList.add(prompt);
        }
    }

    @Override
    public int getItemCount()
    {
        return this.doorList.size();
    }

    @Override
    public void onBindViewHolder(DoorListViewHolder holder, int position)
    {
        DoorEntry door = getItem(position);
        holder.doorName.setText(door.getDisplay());

        // If mode matches neither constant, the image visibility is left as the recycled row last
        // had it.
        if (mode.equalsIgnoreCase(DoorListFragment.MODE_OPEN_DOOR))
        {
            holder.imgOnOff.setVisibility(View.GONE);
        }
        else if (mode.equalsIgnoreCase(DoorListFragment.MODE_CHOOSE_DEFAULT))
        {
            holder.imgOnOff.setVisibility(View.VISIBLE);
        }

        //show the ON and OFF image
        if (defaultDoor != null)
        {
            // Exactly one row can get radio_on per bind pass when defaultDoor matches a single
            // entry; every other row is explicitly reset to radio_off because rows are recycled.
            if (defaultDoor.isSameDoor(door))
            {
                 holder.imgOnOff.setImageResource(R.drawable.radio_on);
            }
            else
            {
                holder.imgOnOff.setImageResource(R.drawable.radio_off);
            }
        }
        else
        {
            //when door not set as default, always choose "prompt"
            if (door.getDisplay().equalsIgnoreCase("Prompt"))
            {
                holder.imgOnOff.setImageResource(R.drawable.radio_on);
            }
            else
            {
                holder.imgOnOff.setImageResource(R.drawable.radio_off);
            }
        }
    }

    @Override
    public DoorListViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        LayoutInflater inflater = LayoutInflater.from(this.mContext);
        View v = inflater.inflate(R.layout.door_list_menu_line, parent, false);
        // Declared final so the click listener below can read the holder's position at click time
        // rather than at creation time.
        final DoorListViewHolder holder = new DoorListViewHolder(v);

        //forward item clicks to the listener
        holder.btnDoorItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (listener != null)
                {
                    // The position is read when the tap happens, so a recycled holder reports the
                    // entry it is currently showing, not the one it was created for.
                    listener.OnMenuClicked(getItem(holder.getPosition()));
                }
            }
        });

        return holder;
    }

    public static class DoorListViewHolder extends RecyclerView.ViewHolder
    {
        public final RelativeLayout btnDoorItem;
        public final ImageView imgOnOff;
        public final TextView doorName;

        public DoorListViewHolder(View itemView)
        {
            super(itemView);
            btnDoorItem = (RelativeLayout) itemView.findViewById(R.id.btnDoorListMenuItem);
            doorName = (TextView) itemView.findViewById(R.id.door_list_text);
            imgOnOff = (ImageView) itemView.findViewById(R.id.imgOnOff);
        }
    }

    public interface onMenuClickedListener
    {
        void OnMenuClicked(DoorEntry door);
    }

}
