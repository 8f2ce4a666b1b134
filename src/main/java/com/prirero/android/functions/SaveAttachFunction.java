/*
 * Fetches a JSON document over HTTP, merges rendered key/value pairs into it, PUTs it back, then
 * uploads a local file as an attachment against the revision that PUT returns. execute renders the
 * url with TemplateRenderer and a shared RenderValues. The BackgroundTask runs the three requests
 * in order through the ServiceLocator's OkHttpClient, storing the GET's status, message, headers
 * and body in renderValues so body templates can use them. Afterwards onSuccess or onError runs
 * each "on" entry whose event name matches "success" or "failure", rendering its target into a
 * PrireRoUri and executing it against the same fragment.
 */
package com.prirero.android.functions;

import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.utils.ObjectMapperFactory;
import com.prirero.android.utils.RenderValues;

import java.io.File;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.MainApplication;
import common.DebugLog;
import common.ErrorLog;
import o.BackgroundTask;
import o.PrireRoUri;
import o.ServiceLocator;
import o.TemplateRenderer;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SaveAttachFunction extends PrireRoFunction {
    protected static final MainApplication mApp = MainApplication.Companion.currentInstance();
    protected static final String TAG = SaveAttachFunction.class.getSimpleName();

    @SuppressWarnings("unchecked")
    @Override
    public void execute(final Fragment fragment) {
        DebugLog.debug("[Couch removal] - execute");
        // This one instance is filled by the background requests and read again when the event
        // targets are rendered.
        final RenderValues renderValues = new RenderValues();

        Map<String, Object> parameters = getParameters();
        final String url = TemplateRenderer.render((String)parameters.get("url"), renderValues);
        final Map<String, String> headers = (Map<String, String>) parameters.get("headers");
        final Map<String, String> body = (Map<String, String>) parameters.get("body");
        final Map<String, String> attach = (Map<String, String>) parameters.get("attach");
        // Each entry is expected to hold "event" and "target" strings; it is read in
        // executeEvents.
        final List<Map> events = (List<Map>) parameters.get("on");

        new BackgroundTask() {
            @Override
            public void doInBackground() throws Exception {
                ObjectMapper om = ObjectMapperFactory.getMapper();
                OkHttpClient httpClient = ServiceLocator.getOkHttpClient();

                Map<String, String> renderedHeaders = new HashMap<>();
                Headers.Builder okHeadersBuilder = new Headers.Builder();

                if (headers != null) {
                    for(Map.Entry<String, String> entry: headers.entrySet()) {
                        // Both header names and values are templates; they are rendered once and
                        // the same builder is reused for all three requests.
                        String headerName = TemplateRenderer.render(entry.getKey(), renderValues);
                        String headerVal = TemplateRenderer.render(entry.getValue(), renderValues);

                        renderedHeaders.put(headerName, headerVal);
                        okHeadersBuilder.add(headerName, headerVal);
                    }
                }

                URL remoteURL = new URL(url);
                // The builder is shared, so this Content-Type header goes out on the GET and on
                // both PUTs.
                okHeadersBuilder.add("Content-Type", "application/json");
                Response response = httpClient.newCall(
                        (new Request.Builder()).url(remoteURL).headers(okHeadersBuilder.build()).get().build()
                ).execute();

                // string() reads the whole body and closes it, so the body can be read only once.
                String bodyString = response.body().string();

                int statusCode = response.code();

                Map<String, String> responseHeaders = new HashMap<>();
                // For a header that repeats, response.header returns its last value, so only that
                // one is kept.
                for (String headerName : response.headers().names()) {
                    responseHeaders.put(headerName, response.header(headerName));
                }

                renderValues.put("status_code", statusCode);
                renderValues.put("localized_status_code", response.message());
                renderValues.put("headers", responseHeaders);
                renderValues.put("body", bodyString);

                Map<String, Object> docToSave;
                // Example: a 404 GET stores its body as "error" and starts from an empty document,
                // so the PUT carries only the rendered body pairs.
                if (statusCode >= 200 && statusCode < 400) {     // couch success http status codes
                    docToSave = om.readValue(bodyString, Map.class);
                } else {
                    renderValues.put("error", bodyString);
                    docToSave = new HashMap<>();
                }

                // Values are rendered after the GET results are stored, so templates can use
                // status_code, headers or body; a rendered key that already exists replaces the
                // fetched field.
                if (body != null) {
                    for(Map.Entry<String, String> entry: body.entrySet()) {
                        String key = TemplateRenderer.render(entry.getKey(), renderValues);
                        String val = TemplateRenderer.render(entry.getValue(), renderValues);

                        docToSave.put(key, val);
                    }
                }

                String reqBodyString = om.writeValueAsString(docToSave);

                response = httpClient.newCall(
                        (new Request.Builder()).url(url)
                                .headers(okHeadersBuilder.build()).put(
                                RequestBody.create(MediaType.parse("application/json"), reqBodyString)
                        )
                        .build()
                ).execute();

                statusCode = response.code();
                String putRespString = response.body().string();
                if (statusCode < 200 || statusCode >= 400) {
                    throw new Exception("Failed to PUT doc: " + statusCode + ", remote url: " + remoteURL);
                }

                // The PUT reply must be JSON with a boolean "ok"; a missing "ok" fails on
                // unboxing, and that error also goes to onError.
                Map<String, Object> resp = om.readValue(putRespString, Map.class);
                if (!(boolean) resp.get("ok")) {
                    throw new Exception("Server replied non-ok status");
                }

                // The revision from the PUT becomes the rev query value, e.g. url ".../doc1", name
                // "photo.jpg" and rev "2-abc" give ".../doc1/photo.jpg?rev=2-abc"; the name is not
                // URL-encoded.
                String docRev = (String) resp.get("rev");
                // "attach" must be present with "name" and "filepath"; otherwise the resulting
                // exception ends in the failure events.
                String attachName = attach.get("name");

                String attachUrl = url + "/" + attachName + "?rev=" + docRev;
                String attachPath = attach.get("filepath");

                // The file is always sent with media type image/jpeg, whatever it contains.
                response = httpClient.newCall(
                        (new Request.Builder()).url(attachUrl).headers(okHeadersBuilder.build()).put(
                                RequestBody.create(MediaType.parse("image/jpeg"), new File(attachPath))
                        )
                        .build()
                ).execute();

                statusCode = response.code();
                // Only the status is needed, so the response is closed straight away.
                response.close();
                if (statusCode < 200 || statusCode >= 400) {
                    throw new Exception("Failed to PUT attachment: " + statusCode + ", remote url: " + attachUrl);
                }
            }

            @Override
            public void onError(Throwable th) {
                ErrorLog.logFailure(TAG, "Unable to save attachment", th);
                // The throwable's message replaces any "error" set from the GET, so failure
                // targets see the error that stopped the run.
                renderValues.put("error", th.getMessage());
                executeEvents("failure");
            }

            @Override
            public void onSuccess(){
                executeEvents("success");
            }

            // Every matching entry runs, in list order, and the event name is compared ignoring
            // case.
            protected void executeEvents(String eventName){
                if (events == null) {
                    return;
                }

                for (Map event : events){
                    String on = (String) event.get("event");
                    if (on != null && on.equalsIgnoreCase(eventName)) {
                        String targetUrl = TemplateRenderer.render((String)event.get("target"), renderValues);
                        PrireRoUri uri = PrireRoUri.parse(targetUrl);
                        PrireRoFunction function = uri.toFunction();
                        function.execute(fragment);
                    }
                }
            }
        }.execute();
    }

}
