package com.zalnetor.common.utils;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放音乐的帮助类：从 assets 资源文件夹下面播放音乐
 */
public class PlayMusicUtils {

    private static MediaPlayer mediaPlayer;

    /***
     * @param path 仅限 assets 路径下文件 如 正常路径为assets/1.mp3 则此处传 "1.mp3"
     */
    public static void playSound(Activity activity, String path) {

        // Volume keys on this screen then adjust the music stream that the sound plays on.
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        // A call made while a sound is still playing is ignored; the new path is not queued.
        if (mediaPlayer.isPlaying())
            return;


        // 设置播放的声音流为系统获取并设置；
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // 播放完成以后的监听
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Returns the shared player to its idle state, so the next call can set a new data
                // source on it.
                mediaPlayer.reset();//回复播放器未初始化状态
            }
        });

        AssetFileDescriptor fileDescriptor;
        try {
            fileDescriptor = activity.getAssets().openFd(path);
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
                    fileDescriptor.getLength());
            fileDescriptor.close();
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
        } catch (Exception e) {
            // After any failure the player is released and dropped, and the next call builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
            e.printStackTrace();

        }
        if (mediaPlayer != null)
            mediaPlayer.start();
    }
}
