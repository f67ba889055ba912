package com.zalnetor.server;

import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * 版本更新，from version.json. The reply carries the app's own fields (versionCode as text,
 * versionName, content, downloadUrl, read by UpdateBean) and XUpdate's default ones (Code,
 * UpdateStatus, VersionCode, VersionName, ModifyContent, DownloadUrl, ApkSize, ApkMd5).
 * UpdateStatus: 0 no update, 1 update, 2 forced update, judged from the "versionCode"
 * parameter XUpdate sends; without it, any version counts as newer. The package itself is served
 * at the path of downloadUrl.
 */
class VersionApi {

    private final Store store;

    VersionApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/version/latest", this::latest)
                .add("/download", this::download);
    }

    /** GET the path of downloadUrl: the package it names, apkSize bytes long. */
    private Reply download(Call call) {
        JsonObject v = store.seed("version").getAsJsonObject();
        if (!URI.create(AccountApi.text(v, "downloadUrl")).getPath().equals(call.path)) {
            throw new ApiException(404, 404, "文件不存在：" + call.path);
        }
        // No real package can be had here: the file's name over and over, to the size given.
        byte[] name = call.rest.getBytes(StandardCharsets.UTF_8);
        byte[] apk = new byte[v.get("apkSize").getAsInt()];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = name[i % name.length];
        }
        return Reply.bytes("application/vnd.android.package-archive", apk);
    }

    private Reply latest(Call call) {
        JsonObject v = store.seed("version").getAsJsonObject();
        int latest = v.get("versionCode").getAsInt();
        int current;
        try {
            current = Integer.parseInt(call.param("versionCode") == null ? "0" : call.param("versionCode").trim());
        } catch (NumberFormatException e) {
            throw ApiException.fail("版本号不正确");
        }
        boolean force = v.has("force") && v.get("force").getAsBoolean();
        int status = latest <= current ? 0 : force ? 2 : 1;

        JsonObject p = new JsonObject();
        p.addProperty("versionCode", String.valueOf(latest));
        p.addProperty("versionName", AccountApi.text(v, "versionName"));
        p.addProperty("content", AccountApi.text(v, "content"));
        p.addProperty("downloadUrl", AccountApi.text(v, "downloadUrl"));
        p.addProperty("apkSize", v.get("apkSize").getAsLong());
        p.addProperty("force", force);
        p.addProperty("Code", 0);
        p.addProperty("Msg", "");
        p.addProperty("UpdateStatus", status);
        p.addProperty("VersionCode", latest);
        p.addProperty("VersionName", AccountApi.text(v, "versionName"));
        p.addProperty("ModifyContent", AccountApi.text(v, "content"));
        p.addProperty("DownloadUrl", AccountApi.text(v, "downloadUrl"));
        // XUpdate counts the size in KB.
        p.addProperty("ApkSize", v.get("apkSize").getAsLong() / 1024);
        p.addProperty("ApkMd5", AccountApi.text(v, "apkMd5"));
        return Reply.ok(p);
    }
}
