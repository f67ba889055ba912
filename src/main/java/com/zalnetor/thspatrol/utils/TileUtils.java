/*
 * Supplies map overlay options whose tile provider serves PNG tiles from a local cache when one
 * exists and otherwise hands the map a remote URL while queuing a background download through
 * OkDownload. getTileUrl first filters by a global show flag, the zoom level and a stored "zyzoom"
 * string of allowed tile keys. It then uses the stored "netWorkState" flag to pick between
 * starting a download and pointing at the cached file. The provider, SPStaticUtils preferences and
 * the OkDownload singleton share tile state through the task tag z_x_y.png and the file path
 * File_Directory/z/x_y.png.
 */
package com.zalnetor.thspatrol.utils;

import android.os.Environment;

import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.zalnetor.common.base.BaseApplication;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public class TileUtils {
    private static final String TileUrlHost = "https://static.tileserver.example/jiaozuo/tiles/";
    /**
     * Evaluated once when the class loads; downloaded tiles are saved under this folder as
     * z/x_y.png.
     */
    public static final String File_Directory = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/mapImg";

    public static TileOverlayOptions getTileOverlayOptions() {
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
        tileOverlayOptions.memoryCacheEnabled(true);
        tileOverlayOptions.diskCacheEnabled(true);
        tileOverlayOptions.visible(true);
        tileOverlayOptions.zIndex(MyConstant.MAP_INDEX_TILE);
        // Each tile is requested at 256 by 256 pixels.
        tileOverlayOptions.tileProvider(new MyUrlTileProvider(256, 256));
        return tileOverlayOptions;
    }

    /**
     * 自定义的url瓦片获取方式。
     */
    private static class MyUrlTileProvider extends UrlTileProvider {

        /**
         * 构造函数。
         *
         * @param width  瓦片宽。
         * @param height 瓦片高。
         */
        public MyUrlTileProvider(int width, int height) {
            super(width, height);
            // This sets the core pool size of the shared OkDownload pool, so it affects every
            // OkDownload task, not only tiles, and runs again for each new provider.
            OkDownload.getInstance().getThreadPool().setCorePoolSize(2);
        }

        @Override
        public URL getTileUrl(int x, int y, int z) {
            try {
                // Returning null leaves this tile position without an image.
                if (!MyConstant.isShowTile) {
                    return null;
                }
                if (z > 15) {
                    return null;
                }
                String zyzoom = SPStaticUtils.getString("zyzoom");
                // This is a substring test on one stored string, so key "1_2_3" also matches
                // inside "11_2_34".
                if (!zyzoom.contains(z + "_" + x + "_" + y)) {
                    return null;
                }
                //网络地址
                String url = TileUrlHost + z + "/" + x + "/" + y + ".png";
                File mapFile = new File(File_Directory + "/", z + "/" + x + "_" + y + ".png");
                // Task tag used to find, restart or remove the download for this tile.
                String flag = z + "_" + x + "_" + y + ".png";

                // While online a missing file is downloaded and the remote URL is returned
                // meanwhile; an existing file is served locally.
                if (SPStaticUtils.getBoolean("netWorkState")) {
                    if (!FileUtils.isFileExists(mapFile)) {
                        GetRequest<File> request = OkGo.<File>get(url);
                        if (OkDownload.getInstance().getTask(flag) == null) {
                            OkDownload.request(flag, request)
                                    .folder(File_Directory + "/" + z)
                                    .fileName(x + "_" + y + ".png")
                                    .save()
                                    .start();
                        } else {
                            // A task that exists but has not finished is requested again under the
                            // same tag.
                            if (OkDownload.getInstance().getTask(flag).progress.status != Progress.FINISH) {
                                OkDownload.request(flag, request)
                                        .folder(File_Directory + "/" + z)
                                        .fileName(x + "_" + y + ".png")
                                        .save()
                                        .start();
                            }
                        }
                    } else {
                        url = "file://" + mapFile.getAbsolutePath();
                        // Once the file exists, a finished task record is removed so the registry
                        // does not keep it.
                        if (OkDownload.getInstance().getTask(flag) != null) {
                            if (OkDownload.getInstance().getTask(flag).progress.status == Progress.FINISH) {
                                OkDownload.getInstance().removeTask(flag);
                            }
                        }
                    }
                } else {
                    // When offline and the file is missing, url keeps the remote address.
                    if (FileUtils.isFileExists(mapFile)) {
                        url = "file://" + mapFile.getAbsolutePath();
                        if (OkDownload.getInstance().getTask(flag) != null) {
                            if (OkDownload.getInstance().getTask(flag).progress.status == Progress.FINISH) {
                                OkDownload.getInstance().removeTask(flag);
                            }
                        }
                    }
                }
                try {
                    return new URL(url);
                } catch (MalformedURLException e) {
                    // AssertionError is an Error, not an Exception, so the catch below does not
                    // catch it.
                    throw new AssertionError(e);
                }
            } catch (Exception e) {
                // Any other failure gives null, so no tile is drawn.
                e.printStackTrace();
                return null;
            }
        }
    }
}
