/*
 * Wraps a reply string from the Response key; getResponse turns null into an empty string.
 */
package com.telnera.dev.orange.models;

public class UpdateResponse {
    private String Response;

    public String getResponse() {
        return Response == null ? "" : Response;
    }
}
