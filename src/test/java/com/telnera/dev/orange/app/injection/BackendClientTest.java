/*
 * Builds the app's backend API client by hand from ItpModule's provider methods and runs it
 * against the shared BackendServer. setUp wires the providers in dependency order: Gson, then the
 * Account, the request interceptor built from that Account, the OkClient, the RestAdapter and
 * finally the ApiClient. Because of that order, filling the same Account later in signIn is
 * visible to the client setUp already built. Result turns Retrofit's asynchronous callback into a
 * value the test can read after await. The one test signs in, writes a line control and then reads
 * the controls back to see the write.
 */
package com.telnera.dev.orange.app.injection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.models.ApiRequest.LoginRequest;
import com.telnera.dev.orange.models.ApiRequest.PhoneLineRequest;
import com.telnera.dev.orange.models.ApiRequest.SetLineControlRequest;
import com.telnera.dev.orange.models.Login;
import com.telnera.dev.orange.models.LoginApp;
import com.telnera.dev.orange.models.PhoneLineControl;
import com.telnera.dev.orange.models.UpdateResponse;
import com.telnera.dev.orange.standin.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Header;
import retrofit.client.Response;

/**
 * The app's backend client as ItpModule builds it (RestAdapter + OkClient + header interceptor)
 * against the backend stand-in, reached through BuildConfig.BASE_API_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendClientTest {
    /**
     * Used as both the username and the e-mail in the login request and again in the stored Login,
     * so both must stay the same value.
     */
    private static final String USER = "owner@example.test";
    private BackendServer server;
    private ItpApp app;
    private Account account;
    private ApiClient api;

    @Before
    public void setUp() {
        server = BackendServer.shared();
        // The server comes from a shared accessor, so it is reset before every test rather than
        // rebuilt.
        server.reset();
        app = (ItpApp) RuntimeEnvironment.getApplication();
        ItpModule module = new ItpModule(app);
        Gson gson = module.provideGson();
        account = module.provideAccount(gson);
        // One interceptor instance is handed to both the OkClient and the RestAdapter, and it is
        // built from the same account the test later populates.
        retrofit.RequestInterceptor interceptor = module.provideRequestInterceptor(account);
        api = module.provideApiClient(module.provideRestAdapter(
                module.provideClient(module.provideOkClient(app, account, interceptor)), gson, interceptor));
    }

    /** Collects a Retrofit callback's outcome. */
    static class Result<T> implements Callback<T> {
        /**
         * Set only by success, together with response.
         */
        T value;
        Response response;
        /**
         * Set only by failure; await treats either a response or an error as the callback having
         * run.
         */
        RetrofitError error;

        @Override
        public void success(T t, Response r) {
            value = t;
            response = r;
        }

        @Override
        public void failure(RetrofitError e) {
            error = e;
        }

        /** Idles the main looper until the callback has run. */
        Result<T> await() throws InterruptedException {
            // Callbacks are delivered on the main looper under Robolectric, so the looper must be
            // idled for success or failure to run. The sleep gives the request thread time to
            // progress. The loop gives up after 500 rounds of at least 20 ms each, roughly ten
            // seconds.
            for (int i = 0; i < 500 && response == null && error == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            // Checked before the response so that a failed call reports its RetrofitError instead
            // of a bare "no reply".
            assertNull("request failed: " + error, error);
            assertNotNull("no reply", response);
            return this;
        }

        /**
         * Linear scan with a case-sensitive name match that returns the first matching header, or
         * null if there is none. It must only be called after await, because response is null
         * until then.
         */
        String header(String name) {
            for (Header h : response.getHeaders()) {
                if (name.equals(h.getName())) return h.getValue();
            }
            return null;
        }
    }

    private Result<LoginApp> login(String password) throws InterruptedException {
        Result<LoginApp> r = new Result<>();
        // Only the password varies between callers; every other field is a fixed literal.
        api.login(new LoginRequest(app, "-1", USER, USER, password, "Android", "5551230199", 0, "", "", "uuid-1"), r);
        return r.await();
    }

    /** Logs in and stores the session the way LoginActivity does. */
    private void signIn() throws InterruptedException {
        Result<LoginApp> r = login("secret");
        // Throws if the login reply carried no Set-Cookie header, because the next line
        // dereferences the cookie.
        String cookie = r.header("Set-Cookie");
        // Keeps the cookie text before "; path". For example, "sid=abc; path=/" becomes "sid=abc".
        // If "; path" is absent, indexOf returns -1 and substring throws.
        account.populateFromLogin(new Login(USER, USER, "5551230199", cookie.substring(0, cookie.indexOf("; path")), "secret", r.value));
    }

    @Test
    public void F1_controlWriteShowsInLaterRead() throws Exception {
        // Must come first so the account holds the session before any line-control request.
        signIn();
        Result<UpdateResponse> write = new Result<>();
        api.setLineControl(new SetLineControlRequest("1001", USER, "Do Not Disturb", "11", true), write);
        // An empty response string is what a successful control write returns here.
        assertEquals("", write.await().value.getResponse());

        Result<ArrayList<PhoneLineControl>> read = new Result<>();
        // Uses the same ids as the write above, 1001 and "11" as 11, so the read covers the line
        // just changed.
        api.getPhoneLineControls(new PhoneLineRequest(11, 1001, "GetLineData", USER, "controls"), read);
        // Only the entry named "Do Not Disturb" is asserted; other controls are not checked.
        for (PhoneLineControl c : read.await().value) {
            if (c.getFeature().equals("Do Not Disturb")) assertTrue(c.isOn());
        }
    }
}
