/*
 * Decides, off the main thread, whether the device has a usable network, and records that in
 * NetworkState. Each intent from the receiver makes it re-read the active network. A connected
 * Ethernet, mobile, Wi-Fi or WiMAX network posts CONNECTED, but only when its type differs from
 * the last recorded one. A missing or other-typed network posts DISCONNECTED. A not-yet-connected
 * acceptable network defers to the broadcast's extras. apiClient is injected from the app
 * component in onCreate, before any intent is handled.
 */
package com.telnera.dev.orange.network;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.events.NetworkChangeEvent;
import com.telnera.dev.orange.utils.ITPLog;
import com.staticbloc.events.Events;

import javax.inject.Inject;

import retrofit.client.Response;

public class NetworkStateService extends IntentService
{
	private static final long RECHECK_MILLIS = 20 * 1000;
	final  static int RETRIES_COUNT = 3;
	/**
	 * Filled by NetworkStateService_MembersInjector during onCreate; it stays null until then.
	 */
	@Inject
	ApiClient apiClient;



	/**
	 * The system instantiates services through a public no-argument constructor, which supplies
	 * the worker thread name required by IntentService.
	 */
	public NetworkStateService()
	{
		super("NetworkStateService");
		ITPLog.Log(ITPLog.INFO, "NetworkStateService: constructor");
	}

	public NetworkStateService(String name)
	{
		super(name);
	}
	@Override
	public void onCreate()
	{
		// super.onCreate runs first; injection must finish before onHandleIntent can touch
		// apiClient.
		super.onCreate();
		((ItpApp) getApplication()).getAppComponent().inject(this);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		ConnectivityManager conManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conManager.getActiveNetworkInfo();  
		NetworkInfo intentNetInfo = null;
		Bundle extras = intent.getExtras();

		if (extras != null)
		{
			intentNetInfo = (NetworkInfo)extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);                    
			if (intentNetInfo != null)
				ITPLog.Log(ITPLog.INFO, "NetworkStateService: onHandleIntent " + intentNetInfo.getTypeName() + " " + intentNetInfo.getState().name() + " subtype:" + intentNetInfo.getSubtypeName());
		}
		// The active network is read fresh here rather than taken from the extras, because it may
		// have changed since the broadcast was sent.
		if (activeNetInfo != null && isAcceptableNetwork(activeNetInfo))
		{
			if (activeNetInfo.isConnected())
			{
				int saveLastNetType = NetworkState.getLastAcceptableNetworkType();                                                			
				ITPLog.Log(ITPLog.INFO, "NetworkStateService: connected, network type = " + activeNetInfo.getTypeName() + " subtype:" + activeNetInfo.getSubtypeName());
				NetworkState.setLastAcceptableNetworkType(saveLastNetType);                	
				sendNetworkAvailableInfo(activeNetInfo, true);
			}
			else
			{
				// When the broadcast names another network to fail over to, nothing is posted or
				// changed, and the state is left for the next broadcast.
				if (intent.hasExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO))
				{
					ITPLog.Log(ITPLog.INFO, "NetworkStateService: EXTRA_OTHER_NETWORK_INFO");
				}
				else 
				{
					// The extra defaults to false, so only an explicit no-connectivity flag posts
					// DISCONNECTED; any other not-connected case is only logged.
					if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false))
					{
						ITPLog.Log(ITPLog.INFO, "NetworkStateService: EXTRA_NO_CONNECTIVITY");
						sendNetworkNotAvailableInfo();
					}
					else
					{
						ITPLog.Log(ITPLog.INFO, "NetworkStateService: other.. error? network type:" + activeNetInfo.getTypeName() + " subtype:" + activeNetInfo.getSubtypeName() + " state:" + activeNetInfo.getDetailedState());                    		
						}
				}
			}                
		}
		else 
		{
			ITPLog.Log(ITPLog.INFO, "NetworkStateService: network is not acceptable");
			sendNetworkNotAvailableInfo();
		}
	}
	private boolean canReachServer()
	{
		Response response;
		for (int i = 0; i< RETRIES_COUNT; i++ )
		{
			try 
			{
				response = apiClient.ping();
				if (response != null && response.getStatus() == 200)
					return true;
			}
			catch (Exception e) 
			{}
		}
		return false;
	}

	/**
	 * The state is set before posting, so subscribers read DISCONNECTED. Resetting the last type
	 * to TYPE_DUMMY afterwards makes the next acceptable connection of any type be posted.
	 */
	private static void sendNetworkNotAvailableInfo()
	{		
		NetworkState.setNetworkState(NetworkState.DISCONNECTED);
		Events.getDefault().post(new NetworkChangeEvent());
		NetworkState.setLastAcceptableNetworkType(ConnectivityManager.TYPE_DUMMY);
	}

	/**
	 * Posts only on a type change. For example, with last type TYPE_WIFI and an active Wi-Fi
	 * network nothing happens. With last type TYPE_DUMMY after a disconnect, Wi-Fi posts CONNECTED
	 * and records TYPE_WIFI.
	 */
	private static void sendNetworkAvailableInfo(NetworkInfo aIntent, boolean shouldReconnect)
	{
		ITPLog.Log(ITPLog.WARN, "sendNetworkAvailableInfo:    LastAcceptableNetworkType=" + NetworkState.getLastAcceptableNetworkType() + "  new network=" + aIntent.getType());        
		if (NetworkState.getLastAcceptableNetworkType() != aIntent.getType())
		{
			if (shouldReconnect)
			{
				int networkState = 0;
				networkState = shouldReconnect ? NetworkState.CONNECTED : NetworkState.CANT_REACH_SERVER;
				NetworkState.setNetworkState(networkState);
				Events.getDefault().post(new NetworkChangeEvent());
				NetworkState.setLastAcceptableNetworkType(aIntent.getType());
			}
		}
	}

	/**
	 * Any other type, such as Bluetooth or VPN, is not acceptable and leads onHandleIntent to post
	 * DISCONNECTED.
	 */
	private static boolean isAcceptableNetwork(NetworkInfo networkInfo)
	{
		return networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET || networkInfo.getType() == ConnectivityManager.TYPE_MOBILE || networkInfo.getType() == ConnectivityManager.TYPE_WIFI  || networkInfo.getType() == ConnectivityManager.TYPE_WIMAX;
	}

	private void scheduleRecheck(long millis)
	{
		final Intent myIntent = new Intent(this, NetworkStateService.class);
		PendingIntent pendingIntent = PendingIntent
				.getService(this, 0, myIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + millis, pendingIntent);
	}
}
