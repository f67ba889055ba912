package com.zalnetor.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * The plain pages the app shows in a web view: 用户协议 (/jzProtocol/) and 隐私政策 (/jzPolicy/),
 * each a title and its paragraphs from pages.json, under the page's path.
 */
class PageApi {

    private final Store store;

    PageApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jzProtocol", call -> page("jzProtocol"))
                .add("/jzPolicy", call -> page("jzPolicy"));
    }

    /** The page as HTML: its title as heading, then one paragraph after another. */
    private Reply page(String name) {
        JsonObject page = store.seed("pages").getAsJsonObject().getAsJsonObject(name);
        String title = AccountApi.text(page, "title");
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(title).append("</title></head><body><h2>").append(title).append("</h2>");
        for (JsonElement paragraph : page.getAsJsonArray("paragraphs")) {
            html.append("<p>").append(paragraph.getAsString()).append("</p>");
        }
        html.append("</body></html>");
        return Reply.bytes("text/html;charset=UTF-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }
}
