/*
 * Displays a grid of favorite buttons or a list of recent calls in one RecyclerView, with the mode
 * string given at construction choosing which list backs the rows and how each row is bound. In
 * contacts mode, a row with no photo gets a colored button whose color index is kept on the
 * Contact and saved through an ORMLite DAO. Click, long-click, touch and drag handlers are
 * attached once per view holder in onCreateViewHolder, and they report to whichever listeners the
 * chosen constructor stored. Touch movement and a delayed position check after a long click are
 * both turned into drag reports for the event listener.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.calls.CallEntry;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.models.Contact;
import com.telnera.dev.orange.models.Favorite;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.ImageLoader;
import com.telnera.dev.orange.utils.Utils;
import com.j256.ormlite.dao.Dao;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Stack;

public class OfficeContactAdapter extends RecyclerView.Adapter<OfficeContactAdapter.OfficeContactViewHolder>{
    /**
     * Mode values are compared with equalsIgnoreCase throughout, so any casing of these strings
     * works, and an unknown mode shows no rows.
     */
    public final static String MODE_CONTACTS = "MODE_CONTACTS";
    public final static String MODE_CALLS = "MODE_CALLS";
    private final Context mContext;
    /**
     * Backs contacts mode; the list passed in is kept rather than copied, so the caller must call
     * the notify methods after changing it.
     */
    private ArrayList<Favorite> mFavorites;
    private ArrayList<CallEntry> mCalls;
    private String mode;

    private Account account;
    private ImageLoader imageLoader;
    private float contactPhotoSize;
    private float contactPhotoSizeSmall;
    private OnContactClickedListener listener;
    private OnContactLongClickedListener longClickListener;
    /**
     * Only the first constructor sets this, so only adapters built that way report touch drags,
     * releases and post-long-click drags.
     */
    private OnContactEventListener eventlistener;
    private DB db;
    private Handler handler;

    /**
     * Builds an adapter that sends every contacts-mode event to one event listener. In calls mode,
     * clicks go only to listener, which this constructor never sets, so those clicks are not
     * reported. Null lists become empty lists so that getItemCount and binding never meet null.
     */
    public OfficeContactAdapter(Context context, ArrayList<Favorite> favorites, ArrayList<CallEntry> calls,OnContactEventListener listener,
                                Account account, String mode, DB db, Handler handler){
        this.account = account;
        this.mode = mode;
        imageLoader = ImageLoader.getInstance();
        contactPhotoSize = context.getResources().getDimension(R.dimen.office_contact_photo_size);
        contactPhotoSizeSmall = context.getResources().getDimension(R.dimen.office_contact_photo_size_small);
        this.db = db;
        this.eventlistener = listener;
        this.handler = handler;
        mContext = context;
        if(calls != null){
            this.mCalls = calls;
        } else {
            mCalls = new ArrayList<CallEntry>();
        }
        if(favorites != null){
            this.mFavorites = favorites;
        } else {
            this.mFavorites = new ArrayList<Favorite>();
        }
        // resetColors reads mContext, db and mFavorites, so it has to run after all three are
        // assigned above. Raising the version first means the reset happens only once per account.
        if(account.getContactColorVersion() < 4){
            account.setContactColorVersion(4);
            resetColors();
        }
    }

    /**
     * Builds an adapter with separate click and long-click listeners and no event listener, so
     * touch-based drag and release reports are never sent.
     */
    public OfficeContactAdapter(Context context, ArrayList<Favorite> favorites, ArrayList<CallEntry> calls,OnContactClickedListener listener,
                                Account account, String mode, OnContactLongClickedListener longClickListener, DB db, Handler handler){
    this.account = account;
        this.mode = mode;
        imageLoader = ImageLoader.getInstance();
        contactPhotoSize = context.getResources().getDimension(R.dimen.office_contact_photo_size);
        contactPhotoSizeSmall = context.getResources().getDimension(R.dimen.office_contact_photo_size_small);
        this.db = db;
        this.handler = handler;
        mContext = context;
        if(calls != null){
            this.mCalls = calls;
        } else {
            mCalls = new ArrayList<CallEntry>();
        }
        if(favorites != null){
            this.mFavorites = favorites;
        } else {
            this.mFavorites = new ArrayList<Favorite>();
        }
        this.listener = listener;
        this.longClickListener = longClickListener;
        if(account.getContactColorVersion() < 4){
            account.setContactColorVersion(4);
            resetColors();
        }
    }

    public interface OnContactClickedListener {
        public void OnContactClicked(Object item, String mode, int[] clickLocation);
    }

    public interface OnContactLongClickedListener {
        public void OnContactLongClicked(Object item, String mode, int[] clickLocation);
    }

    /**
     * Unlike the separate listeners, the long-click callback also receives the view holder, and
     * the drag and release callbacks receive the button view.
     */
    public interface OnContactEventListener {
        public void OnContactClicked(Object item, String mode, int[] clickLocation);
        public void OnContactDragged(Object view);
        public void OnContactReleased(Object view);
        public void OnContactLongClicked(Object item, OfficeContactViewHolder holder, String mode, int[] clickLocation);
    }

    /**
     * Returning true keeps the button receiving later events of a drag; it only logs them.
     */
    protected class MyDragListener implements View.OnDragListener {
      @Override
        public boolean onDrag(View v, DragEvent e) {
            ITPLog.Log(Log.DEBUG, "OfficeContactAdapter: OnDragListener: "+e.toString());

            return true;
        }
    }

    /**
     * A new instance is attached to each holder's button, so the stored down coordinates are per
     * row.
     */
    private final class MyTouchListener implements View.OnTouchListener {
        private float mDownX;
        private float mDownY;
        private final float SCROLL_THRESHOLD = 30;


        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int action = motionEvent.getAction();
            motionEvent.getHistorySize();
            switch (action & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    mDownX = motionEvent.getX();
                    mDownY = motionEvent.getY();
                    ITPLog.Log(Log.DEBUG, "OfficeContactAdapter: onTouch: Down");
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A zero coordinate is taken to mean no DOWN was recorded, so the first MOVE
                    // becomes the start point.
                    if(mDownX == 0){
                        mDownX = motionEvent.getX();
                    }
                    if(mDownY == 0){
                        mDownY = motionEvent.getY();
                    }
                    // A drag is reported once the finger leaves a 30 px box on either axis, for
                    // example a down at (100,100) and a move to (100,135). It is reported again on
                    // every later MOVE that is still outside the box.
                    if(Math.abs(mDownX-motionEvent.getX()) > SCROLL_THRESHOLD || Math.abs(mDownY-motionEvent.getY()) > SCROLL_THRESHOLD){
                        if(eventlistener != null){
                            eventlistener.OnContactDragged(view);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    ITPLog.Log(Log.DEBUG, "OfficeContactAdapter: onTouch: Up");
                    if(eventlistener != null){
                        eventlistener.OnContactReleased(view);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    ITPLog.Log(Log.DEBUG, "OfficeContactAdapter: onTouch: Cancel");
                    break;
                default:
                    ITPLog.Log(Log.DEBUG, "OfficeContactAdapter: onTouch: Up");

            }
            // Returning false allows the main view to also receive and handle touch events
            return false;
        }
    }

    /**
     * Contacts mode returns the Favorite's Contact rather than the Favorite itself, and calls mode
     * returns the CallEntry. A position outside the list throws from ArrayList.get.
     */
    public Object getItem(int position) {
        if(mode.equalsIgnoreCase(MODE_CONTACTS)) {
            return mFavorites.get(position).getContact();
        } else if(mode.equalsIgnoreCase(MODE_CALLS)){
            return mCalls.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if(mode.equalsIgnoreCase(MODE_CONTACTS)) {
            return mFavorites.size();
        } else if(mode.equalsIgnoreCase(MODE_CALLS)){
            return mCalls.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(OfficeContactViewHolder holder, int position) {
        // Each branch sets every view it uses, because recycled holders still carry the state of
        // the row they showed before.
        if(mode.equalsIgnoreCase(MODE_CONTACTS)) {
            Favorite cItf = mFavorites.get(position);
            Contact mContact = cItf.getContact();
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.contact_image.getLayoutParams();
            ll.gravity = 1;
            ll.width = (int) (contactPhotoSize);
            ll.height = (int) (contactPhotoSize);
            holder.contact_image.setLayoutParams(ll);
            holder.office_contact_bottom.setVisibility(View.VISIBLE);
            holder.office_call_bottom.setVisibility(View.GONE);
            holder.office_top_line.setText(Utils.firstName(mContact.getDisplayName()));
            // Chat favorites and the other types read different color arrays, so one stored index
            // can resolve to different colors depending on the favorite type.
            TypedArray ta = null;
            //Chat favorites use their own set of background colors
            if ("Chat".equals(cItf.getType())){
                ta = mContext.getResources().obtainTypedArray(R.array.chatBtnBgColors);
            } else {
                ta = mContext.getResources().obtainTypedArray(R.array.extBtnBgColors);
            }
            if (!TextUtils.isEmpty(mContact.getPhotoUri())) {
                holder.contact_image.setVisibility(View.VISIBLE);
                imageLoader.load(holder.contact_image, mContact.getPhotoUri(), R.drawable.default_contact_icon, (int) contactPhotoSize);
            } else {
                holder.contact_image.setVisibility(View.GONE);
                // A color index outside 0..length-1 (for example -1, or 7 when the array has 5
                // entries) is replaced with a random valid index. The stored contact with the same
                // numberForCalling gets that index only if its own index is also out of range. If
                // no stored contact exists, this contact is created.
                if (mContact.getBgColor() < 0 || mContact.getBgColor() >= ta.length()) {
                    Dao<Contact, String> contactDao;
                    try {
                        contactDao = db.getDao(Contact.class);
                        List<Contact> conts = contactDao.queryForEq("numberForCalling", mContact.getNumberForCalling());
                        Random rand = new Random();
                        int rand_int = rand.nextInt(ta.length());
                        mContact.setBgColor(rand_int);
                        if(conts.size() > 0){
                            Contact cont = conts.get(0);
                            if(cont.getBgColor() < 0 || cont.getBgColor() >= ta.length()){
                                cont.setBgColor(rand_int);
                                contactDao.update(cont);
                            } else {
                                rand_int = cont.getBgColor();
                            }
                        } else {
                            contactDao.createOrUpdate(mContact);
                        }
                    } catch (Exception e) {
                        Log.e("TelneRa", "Got an error loading the contact", e);
                    }
                }
                //  Apply drawable
                int ResourceId = ta.getResourceId(mContact.getBgColor(), 0);
                Drawable drawable
                        = mContext.getResources().getDrawable(ResourceId);
                holder.btnExtension.setBackground(drawable);

                //Dial and popup favorites show the short number or the name's initial
                if ("Dial".equals(cItf.getType())) {
                    if (mContact.getNumber().length() < 5 || mContact.getDisplayName().length() < 1) {
                        holder.btnExtension.setText(mContact.getNumber());
                    } else {
                        holder.btnExtension.setText(mContact.getDisplayName().substring(0, 1).toUpperCase());
                    }
                } else if (cItf.getType().equalsIgnoreCase("Popup")) {
                    if (mContact.getNumber().length() < 5 || mContact.getDisplayName().length() < 1) {
                        holder.btnExtension.setText(mContact.getNumber());
                    } else {
                        holder.btnExtension.setText(mContact.getDisplayName().substring(0, 1).toUpperCase());
                    }
                } else {
                    holder.btnExtension.setText("");
                }
            }
            // The TypedArray is recycled once, after both the photo branch and the color branch,
            // as Android requires.
            ta.recycle();
        } else if(mode.equalsIgnoreCase(MODE_CALLS)){
            CallEntry mContact = mCalls.get(position);
            LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) holder.contact_image.getLayoutParams();
            ll.gravity = 3;
            ll.width = (int) (contactPhotoSizeSmall);
            ll.height = (int) (contactPhotoSizeSmall);
            holder.contact_image.setLayoutParams(ll);
            holder.office_contact_bottom.setVisibility(View.GONE);
            holder.office_call_bottom.setVisibility(View.VISIBLE);
            holder.contact_image.setVisibility(View.VISIBLE);
            String name = "";
            // An empty name is shown as "Unknown"; the dashed number still appears on the line
            // below.
            if(mContact.getName().equalsIgnoreCase("")){
                name = "Unknown";
            } else {
                name = mContact.getName();
            }
            holder.call_top_line.setText(name);
            holder.call_bottom_line.setText(mContact.getDashedNumber());
            holder.call_log_time.setText(mContact.getCallDateShort()+" "+mContact.getCallTime());
            // Only types 1 to 3 set an icon; for other types the image view keeps whatever it had
            // before.
            if(getCallTypeImage(mContact.getType()) > -1){
                holder.call_log_type.setImageResource(getCallTypeImage(mContact.getType()));
            }
            if (!TextUtils.isEmpty(mContact.getPhotoUri())) {
                imageLoader.load(holder.contact_image, mContact.getPhotoUri(), R.drawable.default_contact_icon, (int) contactPhotoSizeSmall);
            } else {
                // Without a photo the default icon is set explicitly, so a recycled row does not
                // show another caller's photo.
                holder.contact_image.setImageResource(R.drawable.default_contact_icon);
            }
        }
    }

    @Override
    public OfficeContactViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View view = mInflater.inflate(R.layout.office_contact_item, viewGroup, false);
        final OfficeContactViewHolder holder = new OfficeContactViewHolder(view);
        // Handlers are attached once per holder, and each one reads holder's current position when
        // it fires, so it reports the item shown at that moment rather than the item bound first.
        if(mode.equalsIgnoreCase(MODE_CONTACTS)) {
            holder.btnOfficeContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ITPLog.Log(Log.DEBUG, "Got Click");
                    int[] clickLocation = new int[2];
                    v.getLocationInWindow(clickLocation);
                    // The event listener takes priority; the plain click listener is used only
                    // when no event listener exists.
                    if(eventlistener != null){
                        eventlistener.OnContactClicked(OfficeContactAdapter.this.getItem(holder.getPosition()), mFavorites.get(holder.getAdapterPosition()).getType(), clickLocation);
                    } else if(listener != null){
                        listener.OnContactClicked(OfficeContactAdapter.this.getItem(holder.getAdapterPosition()), mFavorites.get(holder.getAdapterPosition()).getType(), clickLocation);
                    }
                }
            });

            // The touch listener returns false, so the click and long-click handlers attached here
            // still fire on the same button.
            holder.btnOfficeContact.setOnTouchListener(new MyTouchListener());
            MyDragListener dragListener = new MyDragListener();
            holder.btnOfficeContact.setOnDragListener(dragListener);
            holder.btnOfficeContact.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ITPLog.Log(Log.DEBUG, "OfficeContactAdapter: Long Click");
                    int[] clickLocation = new int[2];
                    v.getLocationInWindow(clickLocation);
                    Log.w("ITP", "LONG CLICK");
                    if(eventlistener != null){
                        eventlistener.OnContactLongClicked(OfficeContactAdapter.this.getItem(holder.getAdapterPosition()), holder, mFavorites.get(holder.getAdapterPosition()).getType(), clickLocation);
                    } else if(longClickListener != null){
                        longClickListener.OnContactLongClicked(OfficeContactAdapter.this.getItem(holder.getAdapterPosition()), mFavorites.get(holder.getAdapterPosition()).getType(), clickLocation);
                    }
                    // Report a drag if the button has moved shortly after the long click
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            int[] newLocation = new int[2];
                            v.getLocationInWindow(newLocation);
                            if(Math.abs(newLocation[0] - clickLocation[0]) > 30 || Math.abs(newLocation[1] - clickLocation[1]) > 30){
                                if(eventlistener != null){
                                    eventlistener.OnContactDragged(v);
                                }
                            }
                        }
                    }, 500L);
                    // Returning false leaves the long click unconsumed for the view.
                    return false;
                }
            });
        } else if(mode.equalsIgnoreCase(MODE_CALLS)) {
            holder.btnOfficeContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] clickLocation = new int[2];
                    v.getLocationInWindow(clickLocation);
                    if(listener != null){
                        // Every call-log click reports the type "Popup", whatever the call's type.
                        listener.OnContactClicked(OfficeContactAdapter.this.getItem(holder.getPosition()), "Popup", clickLocation);
                    }
                }
            });
        }

        return holder;
    }

    /**
     * The contacts part and the calls part of a row live in the same inflated layout, and binding
     * switches between them by visibility; views are looked up once here.
     */
    public static class OfficeContactViewHolder extends RecyclerView.ViewHolder {
        public final LinearLayout btnOfficeContact;
        public final LinearLayout office_contact_bottom;
        public final LinearLayout office_call_bottom;
        public final Button btnExtension;
        public final RoundedImageView contact_image;
        public final TextView office_top_line;
        public final TextView call_top_line;
        public final TextView call_bottom_line;
        public final TextView call_log_time;
        public final ImageView call_log_type;

        public OfficeContactViewHolder(View view) {
            super(view);
            btnOfficeContact = (LinearLayout) view.findViewById(R.id.btnOfficeContact);
            contact_image = (RoundedImageView) view.findViewById(R.id.office_image);
            btnExtension = (Button) view.findViewById(R.id.btnExtension);
            office_contact_bottom = (LinearLayout) view.findViewById(R.id.office_contact_contact);
            office_call_bottom = (LinearLayout) view.findViewById(R.id.office_contact_call);
            office_top_line = (TextView) view.findViewById(R.id.office_top_line);
            call_top_line = (TextView) view.findViewById(R.id.office_contact_call_top_line);
            call_bottom_line = (TextView) view.findViewById(R.id.office_contact_call_bottom_line);
            call_log_time = (TextView) view.findViewById(R.id.office_contact_call_log_timestamp);
            call_log_type = (ImageView) view.findViewById(R.id.office_contact_call_log_type);
        }
    }
    /**
     * Gives favorites color indices 0, 1, 2 … in list order, wrapping at the end of
     * extBtnBgColors. With three colors and five favorites the indices are 0, 1, 2, 0, 1. Each
     * contact is saved as it is assigned, so an exception stops the loop and leaves the remaining
     * contacts with their old indices. Chat favorites get indices counted against this array even
     * though binding reads their colors from chatBtnBgColors.
     */
    public void resetColors(){
        Random rand = new Random();
        TypedArray ta = mContext.getResources().obtainTypedArray(R.array.extBtnBgColors);
        Stack<String> randoms = new Stack<String>();
        try {
            Dao<Contact, String> contactDao = db.getDao(Contact.class);
            int i = 0;
            // Assign the colors in turn, wrapping around at the end of the list
            for(Favorite fav : mFavorites){
                Contact cont = fav.getContact();
                int next = i + 1;
                if (next>=ta.length()){
                    next = 0;
                }
                cont.setBgColor(i);
                contactDao.update(cont);
                i = next;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ta.recycle();
    }
    /**
     * Maps call types 1, 2 and 3 to the incoming, outgoing and missed icons, and returns -1 for
     * any other type, which onBindViewHolder treats as no icon.
     */
    private int getCallTypeImage(int type){
        switch(type)
        {
            case 1: {
                return R.drawable.icon_incoming_call_type;
            }
            case 2: {
                return R.drawable.icon_outgoing_call_type;
            }
            case 3:{
                return R.drawable.icon_missed_call_type;
            }
        }
        return -1;
    }
}
