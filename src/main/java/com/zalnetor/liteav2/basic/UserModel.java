package com.zalnetor.liteav2.basic;

/**
 * The user picked for a call: IM account and shown name.
 */
public class UserModel {
    public String userId;
    public String userName;
}
