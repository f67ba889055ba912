package com.zalnetor.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 登录、退出、当前用户信息。Users, roles and departments come from users.json, roles.json and
 * depts.json; a user's roleIds name the roles, whose menuAppList paths are the app's permissions.
 */
class AccountApi {

    private final Store store;

    AccountApi(Store store) {
        this.store = store;
    }

    void register(Router router) {
        router.add("/jz-api/app/login", this::login)
                .add("/jz-api/app/logout", this::logout)
                .add("/jz-api/app/user/info", this::userInfo);
    }

    /** Body {"mobile","password","loginType"}; answers a new token for the user. */
    private Reply login(Call call) {
        JsonObject body = call.json();
        String mobile = text(body, "mobile");
        String password = text(body, "password");
        if (mobile.isEmpty() || password.isEmpty()) {
            throw ApiException.fail("账号或密码不能为空");
        }
        JsonObject user = store.find("users", "mobile", mobile);
        if (user == null) {
            user = store.find("users", "username", mobile);
        }
        if (user == null || !password.equals(text(user, "password"))) {
            throw ApiException.unauthorized("账号或密码不正确");
        }
        if (!"1".equals(text(user, "status"))) {
            throw ApiException.fail("账号已被锁定，请联系管理员");
        }
        JsonObject payload = new JsonObject();
        payload.addProperty("token", store.newToken(text(user, "userId")));
        payload.addProperty("expire", Store.TOKEN_SECONDS);
        return Reply.ok(payload);
    }

    private Reply logout(Call call) {
        call.user();
        store.dropToken(call.header("token"));
        return Reply.ok();
    }

    /** {"user":{userId, username, name, mobile, deptId, deptName, ..., roleList:[...]}} */
    private Reply userInfo(Call call) {
        JsonObject payload = new JsonObject();
        payload.add("user", userJson(call.user()));
        return Reply.ok(payload);
    }

    JsonObject userJson(JsonObject user) {
        JsonObject u = new JsonObject();
        for (String key : new String[]{"userId", "username", "name", "mobile", "deptId", "meetingPwd", "meetingOwner", "acceptFire"}) {
            u.addProperty(key, text(user, key));
        }
        JsonObject dept = store.find("depts", "deptId", text(user, "deptId"));
        u.addProperty("deptName", dept == null ? "" : text(dept, "name"));
        JsonArray roles = new JsonArray();
        if (user.has("roleIds")) {
            for (JsonElement id : user.getAsJsonArray("roleIds")) {
                JsonObject role = store.find("roles", "roleId", id.getAsString());
                if (role != null) {
                    roles.add(role.deepCopy());
                }
            }
        }
        u.add("roleList", roles);
        return u;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
