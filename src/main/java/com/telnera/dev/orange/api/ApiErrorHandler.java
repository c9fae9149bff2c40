/*
 * Inspects failed Retrofit calls: an HTTP 401 from any URL except the login lookup and ping
 * endpoints posts a SessionExpiredEvent, and the original error is always returned unchanged.
 */
package com.telnera.dev.orange.api;

import com.telnera.dev.orange.events.SessionExpiredEvent;
import com.staticbloc.events.Events;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ApiErrorHandler implements ErrorHandler {
    @Override
    public Throwable handleError(RetrofitError cause) {
        // The response is null for network failures, so those never post the event.
        Response r = cause.getResponse();

        if(r != null && r.getStatus() == 401) { //401 is unauthorized status
	        if(!r.getUrl().toLowerCase().endsWith("applookupjson.aspx") && !r.getUrl().toLowerCase().endsWith("testping.aspx"))
	          Events.getDefault().post(new SessionExpiredEvent()); //handle session expired error
        }

        return cause;
    }
}
