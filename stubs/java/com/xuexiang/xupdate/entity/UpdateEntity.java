// Stand-in for XUpdate's UpdateEntity: the version a server offers, as read from its JSON answer.
package com.xuexiang.xupdate.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class UpdateEntity {

    private int versionCode;
    private String versionName = "";
    private String updateContent = "";
    private String downloadUrl = "";
    private boolean hasUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean hasUpdate() {
        return hasUpdate;
    }

    /**
     * Reads versionCode, versionName, content and downloadUrl (any letter case; a top-level "data"
     * object is looked into too) and compares the code with the installed one.
     */
    public static UpdateEntity parse(String json, int currentVersionCode) throws JSONException {
        // In this stub the entity parses the server's JSON itself, unlike XUpdate, where
        // UpdateEntity is a plain bean that a separate update parser fills in.
        JSONObject root = new JSONObject(json);
        JSONObject data = root;
        if (find(root, "versionCode") == null) {
            Object inner = find(root, "data");
            if (inner instanceof JSONObject) {
                data = (JSONObject) inner;
            }
        }
        Object code = find(data, "versionCode");
        if (code == null) {
            throw new JSONException("no versionCode in update answer");
        }
        UpdateEntity entity = new UpdateEntity();
        entity.versionCode = code instanceof Number
                ? ((Number) code).intValue() : Integer.parseInt(code.toString().trim());
        entity.versionName = text(find(data, "versionName"));
        String content = text(find(data, "modifyContent"));
        if (content.isEmpty()) {
            content = text(find(data, "updateContent"));
        }
        if (content.isEmpty()) {
            content = text(find(data, "content"));
        }
        entity.updateContent = content;
        entity.downloadUrl = text(find(data, "downloadUrl"));
        entity.hasUpdate = entity.versionCode > currentVersionCode;
        return entity;
    }

    private static Object find(JSONObject object, String key) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String k = keys.next();
            if (k.equalsIgnoreCase(key) && !object.isNull(k)) {
                return object.opt(k);
            }
        }
        return null;
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString();
    }
}
