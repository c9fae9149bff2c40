/*
 * Adapts Retrofit's Client interface to OkHttp. It converts each Retrofit request into an OkHttp
 * call and converts the reply back, streaming the body. On a 401 from any endpoint other than
 * login or ping, handleAuthError logs in again with the stored account data. It then updates the
 * account, rebuilds headers through the injected interceptor and replays the request once. The
 * isReAuth flag is shared across calls, so a thread that hits a 401 while another login is running
 * sleeps until that login returns.
 */
package com.telnera.dev.orange.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnera.dev.orange.BuildConfig;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.app.injection.Account;
import com.telnera.dev.orange.events.SessionExpiredEvent;
import com.telnera.dev.orange.models.Login;
import com.telnera.dev.orange.models.LoginApp;
import com.telnera.dev.orange.portsip.Network;
import com.telnera.dev.orange.utils.ITPLog;
import com.telnera.dev.orange.utils.TelephonyServiceInterface;
import com.telnera.dev.orange.utils.Utils;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.ResponseBody;
import com.staticbloc.events.Events;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okio.BufferedSink;

import retrofit.RequestInterceptor;
import retrofit.client.Client;
import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * This class is a Client for retrofit to perform api calls with an OkHttp client under the hood.
 * It tries reauth after a 401 HTTP response code.
 *
 */
public class OkClient implements Client
{
	/**
	 * A single OkHttp client with a 15 s connect and 20 s read timeout serves the API calls, the
	 * login call and the replay.
	 */
	private final OkHttpClient client;
	private final ItpApp app;
	private final Account account;
	private final RequestInterceptor interceptor;
	/**
	 * Recreated on each reauth; it is used only to read a device ID for the login body.
	 */
	private TelephonyServiceInterface telephonyServiceInterface;
    /**
     * True while a reauth login is in flight; other threads entering handleAuthError poll it once
     * per second.
     */
    private boolean isReAuth = false;

	private static OkHttpClient generateDefaultOkHttp()
	{
		OkHttpClient client = new OkHttpClient();
		client.setConnectTimeout(15000, TimeUnit.MILLISECONDS);
		client.setReadTimeout(20000, TimeUnit.MILLISECONDS);

		return client;
	}

	@Inject
	public OkClient(ItpApp app, Account account, RequestInterceptor interceptor) {
		this.client = generateDefaultOkHttp();
		this.app = app;
		this.account = account;
		this.interceptor = interceptor;
	}

	/**
	 * Executes rest API request, passed by retrofit lib, with error checking provided.
	 *
	 * @param request request from retrofit.
	 * @return reply from the server.
	 * @throws IOException gets from http client.
	 */
	@Override
	public Response execute(Request request) throws IOException {

		com.squareup.okhttp.Request okRequest = createRequest(request);
		com.squareup.okhttp.Response okResponse = client.newCall(okRequest).execute();
		// Logs every code other than 200 and 401, for example 500 or 204, together with the URL; a
		// 401 is handled below instead.
		if (okResponse.code() != 401 && okResponse.code() != 200) {
			ITPLog.Log(Log.ERROR, "", "OkClient: error calling API response code: " + okResponse.code());
			ITPLog.Log(Log.ERROR, "", "OkClient: API url: " + request.getUrl());
		}
		// The suffix match is case-insensitive. A 401 from the login or ping endpoint is returned
		// as is rather than starting another login.
		if (okResponse.code() == 401 && !request.getUrl().toLowerCase().endsWith("applookupjson.aspx") && !request.getUrl().toLowerCase().endsWith("testping.aspx")) {
			okResponse = handleAuthError(request, okResponse);

		}
		return parseResponse(okResponse);
	}

	/**
	 * Copies URL, method, body and every header in order; repeated header names stay as separate
	 * entries because addHeader appends.
	 */
	static com.squareup.okhttp.Request createRequest(Request request) {
		com.squareup.okhttp.Request.Builder okRequestBuilder = new com.squareup.okhttp.Request.Builder()
				.url(request.getUrl()).method(request.getMethod(), createRequestBody(request.getBody()));
		List<Header> headers = request.getHeaders();
		for (int i = 0, size = headers.size(); i < size; i++) {
			Header header = headers.get(i);
			okRequestBuilder.addHeader(header.getName(), header.getValue());
		}
		
		return okRequestBuilder.build();
	}

	private String requestBodyToString(TypedOutput body) {
		ByteArrayOutputStream bodyOutBytes = new ByteArrayOutputStream((int) body.length());
		try {
			body.writeTo(bodyOutBytes);
			String bodyString = bodyOutBytes.toString("UTF-8");
			return bodyString;	
		} catch (IOException e) {
			throw new RuntimeException("Could not use body", e);
		} finally {
			try {
				bodyOutBytes.close();
			} catch (IOException e2) {
			}
		}
	}

	/**
	 * Handles authentication error from request response.
	 * Try reauth with Login Request and compose new request with cookie.
	 *
	 * @param request  original request to API.
	 * @param response original response from API.
	 * @return response from the server after reauth request, or the original response if reauth fails.
	 */
	private com.squareup.okhttp.Response handleAuthError(Request request, com.squareup.okhttp.Response response) {
		Context appContext = app.getApplicationContext();
		ITPLog.Log(Log.INFO, "OkClient::handleAuthError() got error response:" + response.toString() + " response code:" + response.code() + " response body:" + response.body() + " request:" + request.toString() + " request method:" + request.getMethod() + " is reauth:" + isReAuth);
		Gson gson = new Gson();

		// Wait for a reauth that is already running.
		if (isReAuth) {
			while(isReAuth) {
				try {
					Log.w("ITP ReAuth", "wait for 1 second while reauth.");
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else {
			// The first thread to see a 401 claims the reauth. Threads that waited do not set the
			// flag, and they still go on to send their own login call.
			isReAuth = true;
		}
		account.hasToken();
		Network net = new Network(appContext);
		String mac = net.getMacAddress();
		telephonyServiceInterface = new TelephonyServiceInterface(appContext);
		String uuid = telephonyServiceInterface.getUniqueID();
		String versionName = "";
		try {
			versionName =  appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
		String pushToken = prefs.getString("GCM_REGISTRATION_TOKEN_KEY", "");
		// %S upper-cases each string field, so a brand of "samsung" becomes "SAMSUNG"; %d takes
		// SDK_INT, for example "v.30".
		String device = String.format("Android [%S;%S;%S;%S] v.%d b.%S", 
				Build.BRAND, Build.MANUFACTURER, Build.DEVICE, Build.MODEL, Build.VERSION.SDK_INT, versionName);
		// Captured before the login call; the check after the reply compares them with the reply's
		// account number and the account's current values, so a reply is applied only to the
		// account it was requested for.
		String acctNum = account.getAccountNum();
		String postEmail = account.getEmail();
		String usrName = account.getUsername();
		
		JsonObject jsonRequestBody = new JsonObject();
		// generate POST body json object
		jsonRequestBody.addProperty("accountNum", acctNum);
		jsonRequestBody.addProperty("user", usrName);
		jsonRequestBody.addProperty("email", postEmail);
		jsonRequestBody.addProperty("cellNumber", account.getPhoneNumber());
		jsonRequestBody.addProperty("phoneType", device);
		jsonRequestBody.addProperty("mac", mac);
		jsonRequestBody.addProperty("uuid", uuid);
		jsonRequestBody.addProperty("pushToken", pushToken);
		// Body for logging, taken before the password fields are added.
		String logBody = jsonRequestBody.toString();
		// When the default password is in use or the billable flag is unset, the login sends an
		// empty token and a password derived from the username.
		if (account.shouldUseDefaultLoginPassword() || !account.isAccountBillableSet() ) 
		{
			jsonRequestBody.addProperty("PWToken", "");
			String pw = Utils.getDefaultPassword(account.getUsername());
			jsonRequestBody.addProperty("pw", pw);
		}
		else 
		{
			jsonRequestBody.addProperty("PWToken", account.getToken());
			jsonRequestBody.addProperty("pw", account.getPassword());
		}
		ITPLog.Log(Log.INFO, "OkClient::handleAuthError() built json object with body:" + logBody + " AccountNum:" + acctNum + " postEmail:" + account.getEmail() + " Username:" + account.getUsername());
		// POST request object to perform authentication.
		com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder()
				.url(BuildConfig.BASE_API_URL + "/applookupJSON.aspx")
				.post(RequestBody.create(MediaType.parse("application/json"), jsonRequestBody.toString()));

		try {
			com.squareup.okhttp.Response response1 = client.newCall(builder.build()).execute();
			// Cleared as soon as the login call returns, before the reply is checked, so waiting
			// threads resume whatever the outcome; the catch below clears it on I/O failure.
			isReAuth = false;

			if (response1.code() == 200) {
				String loginResponseString = response1.body().string();
				LoginApp loginResponse = gson.fromJson(loginResponseString, LoginApp.class);
				ITPLog.Log(Log.INFO, "OkClient::handleAuthError() login response:" + loginResponseString + " request body:" + logBody);

				// A negative result means the login was refused: the token is cleared, a
				// SessionExpiredEvent is posted, and the caller gets the original 401.
				if (loginResponse.getResult() < 0) {
					account.clearToken();
					Events.getDefault().post(new SessionExpiredEvent());
					return response;
				}

				String cookie = response1.headers().get("Set-Cookie").toString();
				// Keeps the cookie only up to "; path", e.g. "sid=abc; path=/; HttpOnly" becomes
				// "sid=abc"; a cookie without that marker is kept whole.
				cookie = cookie.indexOf("; path") >= 0 ? cookie.substring(0, cookie.indexOf("; path")) : cookie;
				Login loginObject = new Login(
						acctNum,
						account.getUsername(),
						account.getEmail(),
						account.getPhoneNumber(),
						loginResponse.getPWToken(),
						cookie,
						loginResponse.getIsBusiness(),
						loginResponse.getMenuManage(),
						loginResponse.getSupportNumber(),
						loginResponse.getAccessNum(),
						loginResponse.isNavManageEnabled(),
						loginResponse.isNavVoipEnabled(),
						loginResponse.isNavMobileEnabled(),
						loginResponse.isNavSupportEnabled(),
						loginResponse.getIsAccountBillable(),
						loginResponse.getAccountDisplay(),
						loginResponse.getVoiceNote(),
						loginResponse.getSettingFlags(),
						account.getPassword()
				);
				if (
				 (acctNum.equalsIgnoreCase(loginResponse.getAccountNum())) &&
				 (postEmail.equalsIgnoreCase(account.getEmail())  	    	) &&
				 (usrName.equalsIgnoreCase(account.getUsername())    		) )
				{
					ITPLog.Log(Log.INFO, "OkClient::handleAuthError() calling populateFromLogin with AccountNum:" + acctNum + " postEmail:" + account.getEmail() + " Username:" + account.getUsername() + " PhoneNumber:" + account.getPhoneNumber() + " AccountDisplay:" + loginResponse.getAccountDisplay());
					account.populateFromLogin(loginObject);
					if (account.shouldUseDefaultLoginPassword())
					{
						account.setRememberLogin(true);
					}
					// Runs the interceptor against a facade that records only headers, capturing
					// the headers it adds now that the account has been updated.
					HeaderRequestInterceptorFacade requestFacade = new HeaderRequestInterceptorFacade();
					interceptor.intercept(requestFacade);

					// The replay carries only the interceptor's headers, not those of the original
					// request; method, URL and body are reused unchanged.
					Request newRequest = new Request(request.getMethod(), request.getUrl(), requestFacade.getHeaders(), request.getBody());

					com.squareup.okhttp.Response replayResponse = client.newCall(createRequest(newRequest)).execute();
					// The 401 body is closed because only the replay response goes back to the
					// caller.
					response.body().close();
					return replayResponse;
				}
				else
				{
					ITPLog.Log(Log.WARN, "OkClient::handleAuthError() request and response are different request account:" + acctNum + " response account:" + loginResponse.getAccountNum() + " request email:" + postEmail + " response email:" + account.getEmail() + " request username:" +  usrName + " response username:" + account.getUsername());
					return response;
				}
			} 
			else 
			{
				ITPLog.Log(Log.INFO, "OkClient::handleAuthError() non-200 response");
				response1.body().close();
				account.clearToken();
				// Every non-200 login clears the token and returns the original 401, but the
				// session-expired event fires only for accounts whose billable flag is set and
				// true.
				if (account.isAccountBillableSet() && account.isAccountBillable()) 
				{
					Events.getDefault().post(new SessionExpiredEvent());
				}
				return response;
			}
		} 
		catch (IOException e)
		{
			isReAuth = false;
			Log.e("Itp", "Couldn't request login with token", e);
			return response;
		}


	}





	private static TypedInput createResponseBody(ResponseBody body) {
		try {
			// A zero-length body maps to null. An unknown length (-1) still gets a wrapper, and a
			// failure to read the length is logged and also falls through to the wrapper.
			if (body.contentLength() == 0) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new TypedInput() {
			@Override
			public String mimeType() {
				MediaType type = body.contentType();
				return type == null ? null : type.toString();
			}

			@Override
			public long length() {
				try {
					return body.contentLength();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Reported when the length cannot be read, the same value as an unknown length.
				return -1;
			}

			@Override
			public InputStream in() throws IOException {
				return body.byteStream();
			}
		};
	}

	/**
	 * Uses the URL of response.request(), so a redirected call reports its final URL; the body is
	 * wrapped lazily, not read here.
	 */
	static Response parseResponse(com.squareup.okhttp.Response response) {
		return new Response(response.request().urlString(), response.code(), response.message(), createHeaders(response.headers()), createResponseBody(response.body()));
	}

	/**
	 * A null Retrofit body maps to a null OkHttp body, which bodiless methods such as GET need;
	 * the media type is parsed once per request.
	 */
	private static RequestBody createRequestBody(final TypedOutput body) {
		if (body == null) {
			return null;
		}
		final MediaType mediaType = MediaType.parse(body.mimeType());
		return new RequestBody() {
			@Override
			public MediaType contentType() {
				return mediaType;
			}

			@Override
			public void writeTo(BufferedSink bufferedSink) throws IOException {
				// Writes straight into the sink's output stream, with no intermediate copy of the
				// body.
				body.writeTo(bufferedSink.outputStream());
			}

			@Override
			public long contentLength() {
				return body.length();
			}
		};
	}


	/**
	 * Keeps header order and repeated names, one Header per OkHttp entry.
	 */
	private static List<Header> createHeaders(Headers okHeaders) {
		int size = okHeaders.size();
		List<Header> headers = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			headers.add(new Header(okHeaders.name(i), okHeaders.value(i)));
		}
		return headers;
	}

	/**
	 * Collects headers only; the path and query calls are ignored because the replay reuses the
	 * original URL.
	 */
	private static class HeaderRequestInterceptorFacade implements RequestInterceptor.RequestFacade {

		private List<Header> headers = new ArrayList<>();

		public HeaderRequestInterceptorFacade() {}

		public List<Header> getHeaders() {
			return headers;
		}

		@Override
		public void addHeader(String name, String value) {
			// Null names are rejected so every Header in the replayed request has a name.
			if (name == null) {
				throw new IllegalArgumentException("Header name must not be null.");
			}
			headers.add(new Header(name, value));
		}

		@Override
		public void addPathParam(String name, String value) {
		}

		@Override
		public void addEncodedPathParam(String name, String value) {
		}

		@Override
		public void addQueryParam(String name, String value) {
		}

		@Override
		public void addEncodedQueryParam(String name, String value) {
		}
	}
}
