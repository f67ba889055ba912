// Stand-in for ShareSDK's Wechat platform (微信好友): its name, as OnekeyShare.setPlatform takes it.
package cn.sharesdk.wechat.friends;

public final class Wechat {

    public static final String NAME = "Wechat";

    private Wechat() {
    }
}
