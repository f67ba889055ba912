// Stand-in for ShareSDK's OnekeyShare. Without the WeChat SDK, show() hands the text and link to the
// WeChat app through a plain ACTION_SEND intent, or says it cannot share when WeChat is not installed.
package cn.sharesdk.onekeyshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

public class OnekeyShare {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private String title;
    private String titleUrl;
    private String text;
    private String url;
    private String imageUrl;
    private String videoUrl;
    private Bitmap imageData;
    private String platform;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /** Kept; a plain text intent cannot carry it. */
    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /** One of the platform NAME constants, e.g. Wechat.NAME. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void show(Context context) {
        if (context == null) {
            return;
        }
        StringBuilder body = new StringBuilder();
        append(body, text);
        // The most specific link: page, then video, then image, then title link.
        String link = firstNonEmpty(url, videoUrl, imageUrl, titleUrl);
        append(body, link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage(WECHAT_PACKAGE);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "未安装微信，无法分享", Toast.LENGTH_SHORT).show();
        }
    }

    private static void append(StringBuilder body, String part) {
        if (!TextUtils.isEmpty(part)) {
            if (body.length() > 0) {
                body.append('\n');
            }
            body.append(part);
        }
    }

    private static String firstNonEmpty(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }
}
