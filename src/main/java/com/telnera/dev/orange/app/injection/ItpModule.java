/*
 * Supplies the app's object graph to Dagger: the application, a shared Gson, the SIP, chat and
 * call managers, storage, and the HTTP stack for the REST API. @Singleton methods give one
 * instance per component, while the unscoped ones (both async clients, Client, Handler and
 * RequestInterceptor) run again on every injection. The REST path is a chain: an interceptor
 * chosen by build type feeds OkClient, which is exposed as Client, which together with Gson and an
 * interceptor builds the RestAdapter that creates ApiClient. Gson also feeds Account and
 * AppSettings, and the managers draw Account, DB and ApiClient from this same graph.
 */
package com.telnera.dev.orange.app.injection;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;
import com.telnera.dev.orange.BuildConfig;
import com.telnera.dev.orange.api.ApiClient;
import com.telnera.dev.orange.api.ApiErrorHandler;
import com.telnera.dev.orange.api.HeaderRequestInterceptor;
import com.telnera.dev.orange.api.TestHeaderRequestInterceptor;
import com.telnera.dev.orange.app.ItpApp;
import com.telnera.dev.orange.db.DB;
import com.telnera.dev.orange.network.AndroidAsyncClient;
import com.telnera.dev.orange.network.AndroidAsyncHttpClient;
import com.telnera.dev.orange.network.OkClient;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.portsip.PortSipSdk;
import com.quickblox.auth.model.QBSession;
import com.quickblox.core.QBSettings;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

@dagger.Module
public class ItpModule {

    /**
     * The application given at construction; provideItpApp and provideDB both return objects based
     * on it.
     */
    private ItpApp app;

    public ItpModule(ItpApp app) {
        this.app = app;
    }

    @Provides
    @Singleton
    ItpApp provideItpApp() {
        return app;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // Maps camelCase fields to lower_case_with_underscores names, and each direction skips
        // only fields whose @Expose turns that direction off; fields without @Expose are kept,
        // unlike with excludeFieldsWithoutExposeAnnotation.
        return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).addSerializationExclusionStrategy(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                Expose expose = f.getAnnotation(Expose.class);
                return expose != null && !expose.serialize();
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).addDeserializationExclusionStrategy(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {

                Expose expose = f.getAnnotation(Expose.class);
                return expose != null && !expose.deserialize();
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }


    @Provides
    @Singleton
    PortSipSdk providePortSipSdk() {
        return new PortSipSdk();
    }


    @Provides
    @Singleton
    ChatDialogs provideChatDialogs() {
        return new ChatDialogs();
    }

    @Provides
    @Singleton
    ChatDialogManager provideChatDialogManager(ItpApp app, ChatDialogs dialogs, Account account, DB db, ApiClient apiClient) {
        return new ChatDialogManager(app, dialogs, account, db, apiClient);
    }

    @Provides
    @Singleton
    QBSettings provideQBSettings() {
        return QBSettings.getInstance();
    }

    @Provides
    @Singleton
    QBSession provideQBSession() {
        return new QBSession();
    }

    @Provides
    @Singleton
    Account provideAccount(Gson gson) {
        return Account.getAccount(gson);
    }

    @Provides
    @Singleton
    AppSettings provideAppSettings(Gson gson) {
        return AppSettings.getAppSettings(gson);
    }

    @Provides
    @Singleton
    Lines provideLines() {
        return new Lines();
    }

    @Provides
    @Singleton
    CallManager provideCallManager(ItpApp itpApp, PortSipSdk sdk, Lines lines, Account account, ApiClient apiClient, DB db) {
        return new CallManager(itpApp, sdk, lines, account, apiClient, db);
    }

    @Provides
    @Singleton
    CallAppearanceManager provideCallAppearanceManager(Account account, ItpApp itpApp) {
        // Passes the application context, not the app object itself.
        return new CallAppearanceManager(account, itpApp.getApplicationContext());
    }

    @Provides
    AsyncHttpClient provideAndroidAsyncHttpClient() {
        return new AndroidAsyncHttpClient();
    }

    @Provides
    AndroidAsyncClient provideAndroidAsyncClient(ItpApp app) {
        return new AndroidAsyncClient(app);
    }

    /**
     * Exposes the singleton OkClient under Retrofit's Client type; although this method is
     * unscoped, it returns that same OkClient each time.
     */
    @Provides
    Client provideClient(OkClient client) {
        return client;
    }

    @Provides
    @Singleton
    OkClient provideOkClient(ItpApp app, Account account, RequestInterceptor interceptor) {
        return new OkClient(app, account, interceptor);
    }


    /**
     * Unscoped, so each injection builds a new Handler bound to the Looper of the injecting
     * thread; injecting it on a thread with no Looper throws a RuntimeException.
     */
    @Provides
    Handler provideHandler() {
        return new Handler();
    }


    /**
     * Unscoped, so OkClient and the RestAdapter each get their own interceptor instance. A null or
     * empty BuildConfig.TEST_TYPE picks the header interceptor; any other value picks the test
     * one.
     */
    @Provides
    RequestInterceptor provideRequestInterceptor(Account account) {
          if (TextUtils.isEmpty(BuildConfig.TEST_TYPE)){
            return new HeaderRequestInterceptor(account);
        }else{
            return new TestHeaderRequestInterceptor(account);
        }
    }


    @Provides
    @Singleton
    RestAdapter provideRestAdapter(Client client, Gson gson, RequestInterceptor requestInterceptor) {
        // Logging is off, errors pass through ApiErrorHandler, and the converter uses the module's
        // Gson, so JSON field naming matches the rest of the app.
        return (new RestAdapter.Builder()).setClient(client).setLogLevel(RestAdapter.LogLevel.NONE)
                .setEndpoint(BuildConfig.BASE_API_URL)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(requestInterceptor)
                .setErrorHandler(new ApiErrorHandler())
                .build();
    }

    @Provides
    @Singleton
    ApiClient provideApiClient(RestAdapter restAdapter) {
        // Retrofit builds the ApiClient implementation from the interface's annotations; being
        // @Singleton, one instance serves every caller.
        return restAdapter.create(ApiClient.class);
    }

    /**
     * A module is equal only to itself.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public String toString() {
        return null;
    }

    @Provides
    @Singleton
    AudioManager provideAudioManager(ItpApp app){
        // Fetches the system audio service through the application context and casts it to
        // AudioManager.
        return (AudioManager)app.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }


    @Provides
    @Singleton
    DB provideDB(){
        // Reads the module's own app field rather than an injected ItpApp; this is the same object
        // that provideItpApp returns.
        return new DB(app.getApplicationContext());
    }

}
