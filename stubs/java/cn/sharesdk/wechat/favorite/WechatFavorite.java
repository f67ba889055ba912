// Stand-in for ShareSDK's WechatFavorite platform (微信收藏): its name, as OnekeyShare.setPlatform takes it.
package cn.sharesdk.wechat.favorite;

public final class WechatFavorite {

    public static final String NAME = "WechatFavorite";

    private WechatFavorite() {
    }
}
