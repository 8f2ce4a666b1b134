/*
 * Sends an HTTP PUT or POST described by the action's parameters on a background task, and treats
 * any status outside 200–399 as failure. execute reads url, headers, body and method from
 * getParameters and wraps url and headers in a UrlLoader. doInBackground then builds the request:
 * a PUT sends either a local file or the body string through the shared OkHttpClient from
 * ServiceLocator, while a POST goes through RequestInfo.post. Every failure, including an
 * unsupported method, ends in onError, which only logs it.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.prirero.android.api.UrlLoader;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import common.ErrorLog;
import o.BackgroundTask;
import o.ServiceLocator;
import common.RequestInfo;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;

class HttpReqFunction extends PrireRoFunction {

    protected static final String TAG = HttpReqFunction.class.getSimpleName();

    @Override
    public void execute(final Fragment fragment) {
        Map<String, Object> parameters = getParameters();
        Object onEventsObj = parameters.get("on");


        final String requestBody  = (String) parameters.get("body");
        // These casts run on the calling thread, so a "body" or "method" value that is not a
        // String throws ClassCastException here, before any background work starts.
        final Map<String, String> requestHeaders = (Map<String, String>) parameters.get("headers");
        final UrlLoader urlLoader = new UrlLoader((String) parameters.get("url"), requestHeaders);
        final String method = (String) parameters.get("method");

        new BackgroundTask() {
            @Override
            public void doInBackground() throws Exception {
                // This is only a placeholder: each branch below either assigns a real response
                // code or throws, so the range check never sees -1.
                int statusCode = -1;
                // The method is matched ignoring case, so "put" and "PUT" both work; a null method
                // falls through to the error branch.
                if ("PUT".equalsIgnoreCase(method)) {
                    // A body that starts with '@' names a file whose contents become the request
                    // body, e.g. "@/tmp/doc" uploads "/tmp/doc".
                    if (requestBody != null && !requestBody.isEmpty() && requestBody.charAt(0) == '@') {
                        File file = new File(requestBody.substring(1));
                        RequestInfo requestInfo = new RequestInfo(urlLoader.url, urlLoader.headers);
                        MediaType json = MediaType.parse("database/couchdb");
                        RequestBody body = RequestBody.create(json, file);
                        Request request = new Request.Builder()
                                .url(requestInfo.url)
                                .put(body)
                                .headers(requestInfo.headers)
                                .build();
                        // try-with-resources closes the response, since only its status code is
                        // needed.
                        try (Response response = ServiceLocator.getOkHttpClient().newCall(request).execute()) {
                            statusCode = response.code();
                        }
                    } else {
                        // A null body sends an empty PUT; getBytes() here uses the platform
                        // default charset, unlike the POST branch.
                        byte[] byteArrayPutBody = requestBody != null ? requestBody.getBytes() : new byte[0];
                        RequestInfo requestInfo = new RequestInfo(urlLoader.url, urlLoader.headers);
                        RequestBody body = RequestBody.create(requestInfo.mediaType, byteArrayPutBody);
                        Request request = new Request.Builder()
                                .url(requestInfo.url)
                                .put(body)
                                .headers(requestInfo.headers)
                                .build();
                        try (Response response = ServiceLocator.getOkHttpClient().newCall(request).execute()) {
                            statusCode = response.code();
                        }
                    }

                } else if ("POST".equalsIgnoreCase(method)) {
                    if (requestBody != null) {
                        byte[] byteArrayPostBody = requestBody.getBytes("UTF-8");
                        // The POST body is encoded as UTF-8 before it is sent.
                        statusCode =  new RequestInfo(urlLoader.url, urlLoader.headers).post(byteArrayPostBody).code();
                    } else {
                        statusCode =  new RequestInfo(urlLoader.url, urlLoader.headers).post(new byte[0]).code();
                    }
                } else {
                    // The raw parameter is used so the message shows exactly what arrived, e.g.
                    // "GET" or "null".
                    String errorMsg = "Unimplemented httpreq op: " + parameters.get("method");
                    ErrorLog.log(TAG, errorMsg);
                    throw new IllegalArgumentException(errorMsg);
                }

                // Example: 200 and 304 pass, 404 and 500 throw, which sends control to onError.
                if(statusCode < 200 || statusCode >= 400){
                    throw new IOException("Request failed with code "+statusCode);
                }
            }

            @Override
            public void onError(Throwable th) {
                ErrorLog.logError(TAG, "Failed with error", th);
            }
        }.execute();
    }
}
