package com.zalnetor.offlineliteav.trtccalling.model.impl;

/**
 * A calling party as the calling component knows it: the IM account and its nickname.
 */
public class UserModel {
    public String userId;
    public String userName;
}
