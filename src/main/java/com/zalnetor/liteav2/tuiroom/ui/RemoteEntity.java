/*
 * Mutable holder for one room participant's id, avatar, name, and camera, microphone and
 * main-screen flags.
 */
package com.zalnetor.liteav2.tuiroom.ui;

public class RemoteEntity {
    //用户id
    public String userId;
    public String userAvatar;
    //用户名
    public String userName;
    //摄像头是否开启
    public boolean isVideoAvailable;
    //麦克风是否开启
    public boolean isAudioAvailable;
    //是否为主屏用户
    public boolean isMaster;
}
