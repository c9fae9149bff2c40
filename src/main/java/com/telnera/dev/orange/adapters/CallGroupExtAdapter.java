/*
 * Lists the extensions of a call group with an on/off switch each, and sends every switch change
 * to the server through ApiClient. changedStatus remembers the state the user chose for each
 * extension during this adapter's lifetime. Binding prefers that state over the status loaded in
 * CallGroupExt, so a row scrolled away and back shows the last choice rather than the value the
 * list was built with.
 */
package com.telnera.dev.orange.adapters;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telnera.dev.orange.R;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.models.ApiRequest.CallGroupExt;
import com.telnera.dev.orange.models.ApiRequest.CallGroupSetExtStatus;
import com.telnera.dev.orange.models.UpdateResponse;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CallGroupExtAdapter extends RecyclerView.Adapter<CallGroupExtAdapter.ViewHolder> {

    //****************************class variables************************************
    private Context context;
    private ApiClient apiClient;
    private ArrayList<CallGroupExt> extList;
    private String accountNum;
    private String username;
    private String currentLineID;
    /**
     * Keyed by extension string; an entry is added on each click and never removed, and a later
     * click on the same extension overwrites it.
     */
    private HashMap<String, Boolean> changedStatus = new HashMap<>();

    //***************************constructors****************************************
    public CallGroupExtAdapter(Context context, ApiClient apiClient,
                               ArrayList<CallGroupExt> listCallGroup,  String accountNum,
                               String username, String currentLineID) {
        this.context = context;
        this.extList = listCallGroup;
        this.currentLineID = currentLineID;
        this.accountNum = accountNum;
        this.username = username;
        this.apiClient = apiClient;
    }


    //*****************************view holder inner class***************************
    static class ViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout holder;
        public TextView txtExtension;
        public TextView txtName;
        public Switch statusOnOff;

        public ViewHolder(View itemView) {
            super(itemView);
            holder = (RelativeLayout) itemView.findViewById(R.id.ext_list);
            txtExtension = (TextView) itemView.findViewById(R.id.extDesc);
            txtName = (TextView) itemView.findViewById(R.id.extName);
            statusOnOff = (Switch) itemView.findViewById(R.id.extStatus);
        }

    }

    //************************standard recyclerView overrides************************************
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View ExtStatusView = LayoutInflater.from(parent.getContext()).inflate(R.layout.call_group_ext, parent, false);
        final ViewHolder viewHolder = new ViewHolder(ExtStatusView);


        // A Switch toggles itself before its click listener runs, so isChecked here is already the
        // new state.
        viewHolder.statusOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallGroupExt item = getItem(viewHolder.getPosition());
                changedStatus.put(item.getExt(), viewHolder.statusOnOff.isChecked());
                // The map entry is written before the request and the callback does not touch it,
                // so the row keeps showing the chosen state whatever the server answers.
                setCallGroupExtListStatus(item.getExt(), viewHolder.statusOnOff.isChecked(), true);
                Log.w("ITP", "Extension clicked.");
            }
        });
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        CallGroupExt cge = getItem(position);

        viewHolder.txtExtension.setText(cge.getExt());

        viewHolder.txtName.setText(cge.getExtName());
        viewHolder.txtName.setGravity(Gravity.LEFT);

        //To get the latest status
        Boolean changed = changedStatus.get(cge.getExt());
        // A recorded click wins over the loaded status; with none for this extension,
        // cge.getStatus() is used.
        viewHolder.statusOnOff.setChecked(changed != null ? changed : cge.getStatus());
    }

    @Override
    public int getItemCount() {
        return extList.size();
    }

    //**************support routines**********
    public CallGroupExt getItem(int position) {
        return extList.get(position);
    }

    private void setCallGroupExtListStatus(final String ext, boolean status, boolean showToastStatus) {

        // The request carries the account, user and current line together with the extension and
        // its new status; the outcome is only logged, on success and on failure alike.
        CallGroupSetExtStatus requester = new CallGroupSetExtStatus(accountNum, username, currentLineID, ext, status);
        apiClient.setCallGroupExtStatus(requester, new Callback<UpdateResponse>() {
            @Override
            public void success(UpdateResponse apiResponse, Response response) {
                Log.w("ITP", "CallGroup Ext status updated.");
            }

            @Override
            public void failure(RetrofitError error) {
                Log.w("ITP", "CallGroup Ext status update failed.");
            }
        });
    }
}
