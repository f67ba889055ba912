/*
 * Builds the app's single notification, whose channel is named "AMapBackgroundLocation", and
 * caches it. On Android 8 and later, buildNotification creates the channel once per process, with
 * the package name as its id, before creating the builder. Tapping the notification sends a
 * broadcast to NotificationClickReceiver. The manager, the built notification and the channel flag
 * are held in static fields, so getNotification returns null until a build has succeeded.
 */
package com.zalnetor.common.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;

import com.zalnetor.common.R;
import com.zalnetor.common.broadcast.NotificationClickReceiver;

/**
 * 通知（Notification）
 */
public class NotificationUtils {
	
	private static final String NOTIFICATION_CHANNEL_NAME = "AMapBackgroundLocation";//通知管道名称
	/**
	 * Set only after createNotificationChannel succeeds, so a failed attempt is retried on the
	 * next build.
	 */
	private static boolean isCreatedChannel = false;
	public static final int NOTIFY_ID = 2001;//通知公共ID常量
	/**
	 * Replaced on each successful build and returned by getNotification.
	 */
	private static Notification notification;
	private static NotificationManager notificationManager;

	/**
	 * 获取Notification对象
	 * 
	 * @param context
	 */
	public static Notification buildNotification(Context context) {
		try {
			Context applicationContext = context.getApplicationContext();
			Notification.Builder builder = null;
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0及以上
				if(notificationManager==null){
					notificationManager = (NotificationManager) applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
				}
				String channelId = applicationContext.getPackageName();
				if(!isCreatedChannel){
					NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME,NotificationManager.IMPORTANCE_DEFAULT);
					notificationChannel.enableLights(true);
					notificationChannel.setLightColor(Color.BLUE);
					notificationChannel.setShowBadge(true);
					notificationManager.createNotificationChannel(notificationChannel);
					isCreatedChannel = true;
				}
				builder = new Notification.Builder(applicationContext, channelId);//获得Notification.Builder实例
			} else {
				builder = new Notification.Builder(applicationContext);//获得Notification.Builder实例
			}
			//pendingIntent 延迟意图
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,  new Intent(context, NotificationClickReceiver.class), Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);


			builder.setSmallIcon(R.mipmap.ic_launcher)
					.setContentTitle(getAppName(applicationContext)) //设置标题
					.setContentText("绿水青山 就是金山银山") //设置内容
					.setWhen(System.currentTimeMillis())
					//设置通知的点击事件
              .setContentIntent(pendingIntent);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				//Android4.1及以上版本调用
				notification = builder.build();
			} else {
				//Android4.1以下版本使用
				notification = builder.getNotification();
			}


			return notification;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Notification getNotification(){
		if(null!=notification){
			return notification;
		}else {
			return null;
		}
	}
	
	/**
	 * 获取应用名字
	 * 
	 * @param context
	 * @return
	 */
	public static String getAppName(Context context) {
		String AppName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			Resources resources = context.getResources();
			int id = pi.applicationInfo.labelRes;
			// If the label is a literal string rather than a resource, labelRes is 0, getString
			// throws, and an empty name is returned.
			AppName = resources.getString(id);
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return AppName;
	}
}
