// Stand-in for OkGo 3.x's BodyRequest: a request with a body (JSON, form or multipart).
package com.lzy.okgo.request.base;

import java.io.File;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {

    private static final MediaType MEDIA_JSON = MediaType.parse("application/json;charset=utf-8");
    private static final MediaType MEDIA_STREAM = MediaType.parse("application/octet-stream");

    protected String json;
    protected boolean spliceUrl;

    public BodyRequest(String url) {
        super(url);
    }

    /** Sends the string as the JSON body; text params then go into the query string. */
    public R upJson(String json) {
        this.json = json;
        return self();
    }

    /** Sends the array's JSON text as the body. */
    public R upJson(JSONArray jsonArray) {
        return upJson(jsonArray.toString());
    }

    /** Puts the text params into the query string even when the body is a form or multipart. */
    public R isSpliceUrl(boolean spliceUrl) {
        this.spliceUrl = spliceUrl;
        return self();
    }

    /** Adds files under one part name; the body becomes multipart. */
    public R addFileParams(String key, List<File> files) {
        params.putFiles(key, files);
        return self();
    }

    @Override
    protected boolean paramsInUrl() {
        // A JSON body moves the text params into the query string even without isSpliceUrl(true);
        // OkGo's BodyRequest sends a JSON body without those params unless isSpliceUrl(true) is
        // set.
        return spliceUrl || json != null;
    }

    @Override
    protected RequestBody generateRequestBody() {
        if (json != null) return RequestBody.create(MEDIA_JSON, json);
        if (hasFiles()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!spliceUrl) {
                for (Map.Entry<String, List<String>> entry : params.getUrlParams().entrySet()) {
                    for (String value : entry.getValue()) multipart.addFormDataPart(entry.getKey(), value);
                }
            }
            for (Map.Entry<String, List<File>> entry : params.getFileParams().entrySet()) {
                for (File file : entry.getValue()) {
                    multipart.addFormDataPart(entry.getKey(), file.getName(), RequestBody.create(guessType(file), file));
                }
            }
            return multipart.build();
        }
        FormBody.Builder form = new FormBody.Builder();
        if (!spliceUrl) {
            for (Map.Entry<String, List<String>> entry : params.getUrlParams().entrySet()) {
                for (String value : entry.getValue()) form.add(entry.getKey(), value);
            }
        }
        return form.build();
    }

    @Override
    protected String bodyKey() {
        if (json != null) return json;
        StringBuilder sb = new StringBuilder();
        if (!spliceUrl) sb.append(params.getUrlParams());
        for (Map.Entry<String, List<File>> entry : params.getFileParams().entrySet()) {
            for (File file : entry.getValue()) sb.append('|').append(entry.getKey()).append('=').append(file.getPath());
        }
        return sb.toString();
    }

    private boolean hasFiles() {
        for (List<File> files : params.getFileParams().values()) {
            if (!files.isEmpty()) return true;
        }
        return false;
    }

    private static MediaType guessType(File file) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        MediaType parsed = type == null ? null : MediaType.parse(type);
        return parsed != null ? parsed : MEDIA_STREAM;
    }
}
