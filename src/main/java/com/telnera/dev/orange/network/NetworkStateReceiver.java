/*
 * Turns connectivity broadcasts into updates of the shared NetworkState and NetworkChangeEvent
 * posts. For a connectivity action, it reads the active network and the current Wi-Fi SSID for
 * logging, then picks one of three paths. With no active network it marks the app disconnected. If
 * the intent's network has dropped and matches the active one's type, it only clears the last
 * acceptable type. If the intent's network is connected, it hands the broadcast's extras to
 * NetworkStateService for the full check. Any other action is only logged.
 */
package com.telnera.dev.orange.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.telnera.dev.orange.events.NetworkChangeEvent;
import com.telnera.dev.orange.utils.ITPLog;
import com.staticbloc.events.Events;

/*
 * Broadcast receiver to get changes to the internet connectivity.
 */
public class NetworkStateReceiver extends BroadcastReceiver
{
	
	/**
	 * Builds a log label from type name and state, adding an SSID suffix only when the SSID is
	 * non-empty and not the "<unknown ssid>" placeholder, e.g. "MOBILE DISCONNECTED" with no
	 * suffix.
	 */
	private String networkInfoDisplay(NetworkInfo networkInfo, String wifiSsid)
	{              	
		String display;       	
		display = networkInfo.getTypeName() + " " + networkInfo.getState().name() + ((wifiSsid != null && wifiSsid.length() > 0 && !wifiSsid.equalsIgnoreCase("<unknown ssid>")) ? " [ssid:" + wifiSsid + "]" : "");
		return display;
	}    
    @Override
    public void onReceive(Context context, Intent intent)
    {
    	if (intent.getAction().equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION) ) 
    	{
    		ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = conManager.getActiveNetworkInfo();   
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// Starts empty, so a missing Wi-Fi manager or connection info just leaves the label
			// without an SSID suffix.
			String ssid = "";
			if (wifiManager != null)
			{
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();		
				if (wifiInfo != null)
				{                	
					ssid = wifiInfo.getSSID();	                	
				}
			}         	
			String dispInfo = "";
			String activeDispInfo = "";
			Bundle extras = intent.getExtras();
			// Without extras there is no intent network info to act on, so the broadcast is
			// dropped before any state changes.
			if (extras == null)
			{
				ITPLog.Log(ITPLog.WARN, "NetworkStateReceiver: no extras received");
				return;
			}
			NetworkInfo intentNetInfo = (NetworkInfo)extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
			if (activeNetInfo != null)
				activeDispInfo = "Active Network= " + networkInfoDisplay(activeNetInfo, ssid);
			else
				activeDispInfo = "no active network info";
			if (intentNetInfo != null)
				dispInfo = "Intent= " + networkInfoDisplay(intentNetInfo, "");  	
			else
				dispInfo = "no intent network info";
			// No active network: the state is set before the event is posted, so subscribers read
			// DISCONNECTED. Resetting the last type to TYPE_DUMMY makes a later connect of any other type
			// count as a change.
			if (activeNetInfo == null)
			{
    			ITPLog.Log(ITPLog.INFO, "NetworkStateReceiver: onReceive CONNECTIVITY_CHANGE No Active Network, " + dispInfo);
    			NetworkState.setNetworkState(NetworkState.DISCONNECTED);
				Events.getDefault().post(new NetworkChangeEvent());
	    		NetworkState.setLastAcceptableNetworkType(ConnectivityManager.TYPE_DUMMY);
			}
			else if (intentNetInfo != null)
			{
				ITPLog.Log(ITPLog.INFO, "NetworkStateReceiver: onReceive CONNECTIVITY_CHANGE(" + intentNetInfo.getState().name() + ") " + activeDispInfo + " " + dispInfo);
				// The check is by state name, so CONNECTING, DISCONNECTED or any other
				// non-CONNECTED state takes this branch, and no event is posted.
				if (!intentNetInfo.getState().name().equalsIgnoreCase("CONNECTED"))
				{
					// The last type is cleared only when the dropping network has the same type
					// name as the active one; a WIFI drop while MOBILE is active leaves it
					// unchanged.
					if (activeNetInfo.getTypeName().equalsIgnoreCase(intentNetInfo.getTypeName()))
					{
						ITPLog.Log(ITPLog.INFO, "NetworkStateReceiver: onReceive setting last acceptable network to dummy");
						NetworkState.setLastAcceptableNetworkType(ConnectivityManager.TYPE_DUMMY);
					}
				}
				else
				{
					// The service gets the same extras, so it can read EXTRA_NETWORK_INFO and the
					// other connectivity extras itself, on its own worker thread.
					Intent myIntent = new Intent(context, NetworkStateService.class);
					myIntent.putExtras(extras);
					context.startService(myIntent);
				}
			}      
			else
			{
    			ITPLog.Log(ITPLog.ERROR, "NetworkStateReceiver: error no intent network info , Active Network " + activeDispInfo);
			}
    	}
    	else
    	{
	    	ITPLog.Log(ITPLog.INFO, "NetworkStateReceiver: onReceive " + intent.getAction());
    	}
    }
}
