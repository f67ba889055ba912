// Stand-in for ShareSDK's WechatMoments platform (微信朋友圈): its name, as OnekeyShare.setPlatform takes it.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {

    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
