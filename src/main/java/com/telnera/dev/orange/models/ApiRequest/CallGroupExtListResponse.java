/*
 * Empty type: it declares no fields or methods, so any JSON parsed into it keeps no data.
 */
package com.telnera.dev.orange.models.ApiRequest;

public class CallGroupExtListResponse {
}
