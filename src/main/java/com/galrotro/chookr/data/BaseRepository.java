/*
 * Each subclass sets its path prefix once in its constructor, and the endpoint name is then taken
 * from the stack: the first frame outside BaseRepository is the subclass method that called post,
 * postSync or postFiles, so renaming such a method changes the URL it reaches. Asynchronous
 * requests go through enqueue on the shared client. The reply is read, checked by parse for a true
 * success field, turned into an ApiResponse by failure otherwise, and delivered by answer.
 * postSync skips the success check and returns on the calling thread.
 */
package com.galrotro.chookr.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.template.api.ApiResponse;
import com.galrotro.template.api.RequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs JSON to HttpUrl.BASE_URL + prefix + the name of the calling repository method and parses
 * the reply with Gson. Listener forms answer on the main thread.
 */
public abstract class BaseRepository {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every repository, so all of them share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private static final Gson gson = new Gson();

    protected Context mContext;
    /**
     * Path prefix such as "post/post/"; setUrl must run before the first request, or the URL would
     * contain the text null.
     */
    private String url;

    public BaseRepository(Context context) {
        this.mContext = context;
    }

    protected void setUrl(String url) {
        this.url = url;
    }

    protected void post(Object params, Class cls, RequestListener listener) {
        enqueue(request(callerName(), RequestBody.create(JSON, gson.toJson(params))), cls, listener);
    }

    /**
     * Blocking form for ApiResponse classes: the reply as cls (success false on a refusal), null when
     * the server cannot be reached or the reply is not JSON.
     */
    protected ApiResponse postSync(Object params, Class cls) {
        // Runs on the calling thread, so it must not be called from the main thread. If cls is not
        // an ApiResponse type, the cast throws and the method returns null, as it does for any IO
        // or parse error.
        Request request = request(callerName(), RequestBody.create(JSON, gson.toJson(params)));
        try (Response response = client.newCall(request).execute()) {
            String body = response.body().string();
            ApiResponse result = (ApiResponse) gson.fromJson(body, cls);
            if (result != null) {
                result.setRequest(body);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Multipart form: each file is a part named "files".
     */
    protected void postFiles(List<File> files, Class cls, RequestListener listener) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (File file : files) {
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        }
        enqueue(request(callerName(), builder.build()), cls, listener);
    }

    private String callerName() {
        // Frame 0 is callerName itself and the next is post, postSync or postFiles. For
        // CircleRepository.categoryList the first foreign frame gives "categoryList", so the URL
        // ends "circle/circle/categoryList". A subclass that routed calls through a helper would
        // send the helper's name instead.
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (!element.getClassName().equals(BaseRepository.class.getName())) {
                return element.getMethodName();
            }
        }
        return "";
    }

    private Request request(String method, RequestBody body) {
        return new Request.Builder().url(HttpUrl.BASE_URL + url + method).post(body).build();
    }

    private void enqueue(Request request, final Class cls, final RequestListener listener) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(listener, null, failure(null, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status code is never consulted; only the body and its success field
                // decide the outcome.
                String body;
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    response.close();
                    answer(listener, null, failure(null, e.getMessage()));
                    return;
                }
                // The body is read once and the response closed before parsing, so the connection
                // is released on every path.
                response.close();
                Object result = null;
                try {
                    // A body that is JSON but not an object, or that does not fit cls, throws here
                    // and ends as a null result.
                    result = parse(body, cls);
                } catch (Exception e) {
                    // unreadable reply: handled as a failure below
                }
                // Example: {"success":false} parses to null, so failure(body, null) is built from
                // that body. A reply with success true reaches onComplete as an instance of cls.
                answer(listener, result, result == null ? failure(body, null) : null);
            }
        });
    }

    /**
     * The reply parsed into cls, or null when it is not a success.
     */
    private Object parse(String body, Class cls) {
        JsonObject json = gson.fromJson(body, JsonObject.class);
        JsonElement success = json == null ? null : json.get("success");
        // A missing success field counts as a refusal, the same as false.
        if (success == null || !success.getAsBoolean()) {
            return null;
        }
        Object result = gson.fromJson(json, cls);
        if (result instanceof ApiResponse) {
            ((ApiResponse) result).setRequest(body);
        }
        return result;
    }

    /**
     * body is null for network errors, and Gson returns null for a null string, so the fallback
     * carries the exception message instead. Always returns a non-null ApiResponse, so onFailure
     * never receives null.
     */
    private ApiResponse failure(String body, String msg) {
        ApiResponse response = null;
        try {
            response = gson.fromJson(body, ApiResponse.class);
        } catch (Exception e) {
            // not JSON
        }
        if (response == null) {
            response = new ApiResponse();
            response.setMsg(msg);
        }
        response.setRequest(body);
        return response;
    }

    private void answer(final RequestListener listener, final Object result, final ApiResponse failure) {
        // A fresh Handler on the main looper each time, so both callbacks run on the UI thread,
        // and exactly one of them runs per request.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    listener.onComplete(result);
                } else {
                    listener.onFailure(failure);
                }
            }
        });
    }
}
