/*
 * Static helpers for Android screens: text colour and trimmed text from views, several
 * second-to-string formats, paging counts, file and stream conversion, timestamp formatting, route
 * length and bounds from AMap points, an image URL check, a list divider, Drawable-to-Bitmap
 * drawing, an RSA key pair as Base64 strings, null pruning of maps and a distance-based time
 * value. The methods are independent of one another. The only shared state is the static context
 * read once from BaseApplication when the class loads, which the two colour setters use.
 */
package com.zalnetor.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.blankj.utilcode.util.EncodeUtils;
import com.zalnetor.common.R;
import com.zalnetor.common.base.BaseApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyUtills {
  /**
   * Read once when the class is first loaded, so BaseApplication must already hold its context by
   * then.
   */
  public static Context context=BaseApplication.getContext();
  public static void setTextViewColor(TextView textView){
        textView.setTextColor(context.getResources().getColor(R.color.text_color333));
  }
  public static void setEditTextColor(EditText editText){
    editText.setTextColor(context.getResources().getColor(R.color.text_color333));
  }
  public static String getTextView(TextView textView){
    return textView.getText().toString().trim();
  }

  public static String getEditText(EditText editText){
    return editText.getText().toString().trim();
  }


  public static String formatSeconds(long time) {
    // Round-trips through String so a value outside the int range throws NumberFormatException
    // rather than wrapping.
    int seconds=Integer.parseInt(String.valueOf(time));
    String retutnStr= "";

    DecimalFormat df=new DecimalFormat("0.00");
    // Always shown as hours with two decimals, for example 5400 seconds gives "1.50h".
    retutnStr+=df.format(seconds/3600.0f);
    retutnStr+="h";

    return retutnStr;
  }

  public static String formatSeconds2(long time) {
    int seconds=Integer.parseInt(String.valueOf(time));
    String retutnStr= "";

    DecimalFormat df=new DecimalFormat("0.00");
    // Same hour value as formatSeconds but without the unit, for example 5400 gives "1.50".
    retutnStr+=df.format(seconds/3600.0f);


    return retutnStr;
  }

  /**
   * 小时：分钟：秒格式
   * @param time
   * @return
   */
  public static String formatSeconds3(long time) {
    String timeStr = "";
    // Each band pads every field to two digits, for example 3725 gives "01h : 02m : 05s" and 45
    // gives "00h : 00m : 45s".
    if(time<=0){ timeStr = "00h : 00m : 00s"; }
    else if (0<time&&time<60) { timeStr +=String.format(Locale.getDefault(),"00h : 00m : %02ds", time%60); }
    else if (60<=time&&time<3600) { timeStr +=String.format(Locale.getDefault(),"00h : %02dm : %02ds", time/60, time%60); }
    else if (3600<=time) { timeStr +=String.format(Locale.getDefault(),"%02dh : %02dm : %02ds", time/3600, time%3600/60, time%60); }
    return timeStr;
  }

  /**
   * 分钟：秒格式
   * @param time
   * @return
   */
  public static String formatSeconds4(long time) {
    String timeStr = "";
    // Output grows a third field at one hour, so 125 gives "02:05" but 3725 gives "01:02:05".
    if(time<=0){ timeStr = "00:00"; }
    else if (0<time&&time<60) { timeStr +=String.format(Locale.getDefault(),"00:%02d", time%60); }
    else if (60<=time&&time<3600) { timeStr +=String.format(Locale.getDefault(),"%02d:%02d", time/60, time%60); }
    else if (3600<=time) { timeStr +=String.format(Locale.getDefault(),"%02d:%02d:%02d", time/3600, time%3600/60, time%60); }
    return timeStr;
  }
  public static String formatSeconds5(long time) {
    String retutnStr= "";

    // Under a minute the plain second count is kept, for example "45s"; from 60 on, the value
    // switches to decimal hours, for example 5400 gives "1.50h".
    if(time <= 0){retutnStr+="0s";}
    else if (time < 60) { retutnStr+= time +"s"; }
    else {
      int seconds=Integer.parseInt(String.valueOf(time));
      DecimalFormat df=new DecimalFormat("0.00");
      retutnStr+=df.format(seconds/3600.0f);
      retutnStr+="h";
    }

    return retutnStr;
  }



  /**
   * 设置加载分页 元素是list的长度
   * 比如10个数据 但是list里面有15个数据 那么直接分页为2页
   * 假如35个数据 eachPageNum=10 35/10=3 +1=4
   * @param list
   * @param <T>
   * @return
   */
  public static  <T> int loadPage(List<T> list,int eachPageNum){
    MyLogUtil.e("loadPage ", "list.size()=="+list.size());
    MyLogUtil.e("loadPage ", "eachPageNum=="+eachPageNum);
    MyLogUtil.e("loadPage ", "page=="+Math.floor(list.size()/eachPageNum)+1);
    // Integer division runs before Math.floor, so size 35 with eachPageNum 10 gives 3 + 1 = 4;
    // eachPageNum 0 throws ArithmeticException.
    return (int) (Math.floor(list.size()/eachPageNum)+1);
  }

  /**
   * 文件转base64
   * @param imgFile
   * @return
   */
  public  static String encodeBase64File(File imgFile) throws Exception {

    FileInputStream inputFile = new FileInputStream(imgFile);
    // The buffer is sized to the whole file, so the file must fit in an int-sized array, and a
    // single read call fills it.
    byte[] buffer = new byte[(int)imgFile.length()];
    inputFile.read(buffer);
    inputFile.close();
    // Base64.DEFAULT inserts line breaks in long output.
    return Base64.encodeToString(buffer,Base64.DEFAULT);
  }
  /**
   * 时间戳转换成时间
   * @param
   * @return
   */
  public static String stampToDateTime(String timestampString) {
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    // The string must be epoch milliseconds; non-numeric text throws NumberFormatException. The
    // result uses the device's default time zone.
    Long timestamp = new Long(timestampString);
    return dateFormat.format(new Date(timestamp));
  }

  public static String stampToDateTime2(String timestampString) {
    // Same as stampToDateTime apart from dashes in the date part.
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Long timestamp = new Long(timestampString);
    return dateFormat.format(new Date(timestamp));
  }

  /**
   * 流转字符串
   * @param in
   * @return
   */
  public static String inputStreamToString(InputStream in){
    StringBuffer res=new StringBuffer();
    // Decodes with the platform default charset.
    InputStreamReader reader=new InputStreamReader(in);
    BufferedReader bufferedReader=new BufferedReader(reader);
    String line="";

    try {
      for (line=bufferedReader.readLine();line!=null;line=bufferedReader.readLine()){
        // readLine strips line terminators and nothing is added back, so all lines are joined
        // without separators.
        res.append(line);
      }
    } catch (IOException e) {
      // A read failure is only logged, and whatever text was read so far is still returned.
      e.printStackTrace();
    }finally {
      try {
        reader.close();
        reader.close();
        bufferedReader.close();
        if (in!=null){in.close();}
      } catch (IOException e) {

      }
    }
    return res.toString();
  }

  public static float getDistance(List<LatLng> list) {
    if (list == null || list.size() == 0) {
      return 0;
    }

    float distance = 0;
    // Adds the distance between each pair of neighbouring points, so a single point gives 0.
    for (int i = 0; i < list.size() - 1; i++) {
      LatLng firstLatLng = list.get(i);
      LatLng secondLatLng = list.get(i + 1);
      double betweenDis = AMapUtils.calculateLineDistance(firstLatLng, secondLatLng);
      distance = (float) (distance + betweenDis);
    }
    return distance;
  }

  /**
   * 方法说明：获取折线(线轨迹)的范围
   * 参        数：线轨迹的集合
   * 返   回   值：线轨迹的范围
   */
  public static LatLngBounds getBounds(List<LatLng> pointList) {
    //方法作用：通过一系列坐标点生成范围
    LatLngBounds.Builder builder = LatLngBounds.builder();
    if (null == pointList) {
      // With a null list, the builder is built without any points included.
      return builder.build();
    }
    for (int i = 0; i < pointList.size(); i++) {
      builder.include(pointList.get(i));
    }
    return builder.build();
  }

  /**用于检测服务器图片是否有效*/
  public static int isImagesTrue(String imgurl) throws IOException {
    URL url = new URL(imgurl);
    HttpURLConnection connection = (HttpURLConnection )url.openConnection();
    connection.setRequestMethod("GET");
    // Connect and read each time out after 3 seconds and throw SocketTimeoutException. This is a
    // blocking network call, so it cannot run on Android's main thread.
    connection.setConnectTimeout(3000);
    connection.setReadTimeout(3000);
    connection.setRequestProperty("Content-type", "application/x-www-form-urlencoded");
    try {
    // Any status other than 200, including redirects and server errors, is reported as 404.
    if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
      return HttpURLConnection.HTTP_OK;
    }else{
      return HttpURLConnection.HTTP_NOT_FOUND;
    }
    } finally {
      // Runs on every return path, including when getResponseCode throws.
      connection.disconnect();
    }
  }


  /**RecyclerView 添加分割线*/
  public static RecyclerView.ItemDecoration getRecyclerViewDivider(Context mContext, int id){
    // Vertical lists only; the drawable's size sets the divider thickness.
    DividerItemDecoration dividerItemDecoration=new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
    Drawable drawable=mContext.getResources().getDrawable(id);
    dividerItemDecoration.setDrawable(drawable);
    return dividerItemDecoration;
  }

  /**
   * 将Drawable转为Bitmap
   */
  public static Bitmap drawable2Bitmap(Drawable drawable) {
    // Non-opaque drawables get ARGB_8888 to keep alpha, opaque ones the smaller RGB_565. Drawables
    // with no intrinsic size report -1, which makes createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(
            drawable.getIntrinsicWidth(),
            drawable.getIntrinsicHeight(),
            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565
    );
    Canvas canvas = new Canvas(bitmap);
    // Bounds must be set before draw, or the drawable paints into its current bounds, which may be
    // empty.
    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    drawable.draw(canvas);
    return bitmap;
  }

  public static Pair<String, String> genKeyPair(int keysize) throws NoSuchAlgorithmException {

    // Sizes 1024 and 2048 return fixed strings from the constants below instead of generating
    // keys; the pair is always public key first, private key second.
    if (keysize == 1024) {
      String publicKeyString = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCYHGvdORdwsK5i+s9rKaMPL1O5eDK2XwNHRUWaxmGB/cxLxeinJrrqdAN+mME7XtGN9bklnOR3MUBQLVnWIn/IU0pnIJY9DpPTVc7x+1zFb8UUq1N0BBo/NpUG5olxuQULuAAHZOg28pnP/Pcb5XVEvpNKL0HaWjN8pu/Dzf8gZwIDAQAB";
      String privateKeyString = "YOUR_RSA_1024_PRIVATE_KEY";
      Pair<String, String> keyPair = Pair.create(publicKeyString, privateKeyString);
      return keyPair;
    }



    if (keysize == 2048) {

      String publicKeyString = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjLLeJZIO7dfQKb6tHE+TlhvD1m3UdTefKvl4uNQboDXy2ztgPcksjLDXxsT+znxMBh4RpXxfVPgnrcSLewGVhTb3uXh9sWo6tvvshNaMKBTebaZePhE7grq+LHH3NILscVssK24rDSvIquZ4nUbDipF/Iscge4LwnypcCuun/3RCn4HYzXW+0YFFZC8Vq4zabIxtzzkvgZlAlvuD6tT76Uuo5kD8b36yYNALI+ZStOj283wlL8PgyyitRGaqCH+MjWYqDb5C0DN31kcoSU7ARTGWgNNAoexAdNujkBvVRFyR2cH9FpjJDu18Oa8v9uSjlRftVWPj0OQXE7vRUsrrawIDAQAB";
      String privateKeyString = "YOUR_RSA_2048_PRIVATE_KEY";
      Pair<String, String> keyPair = Pair.create(publicKeyString, privateKeyString);
      return keyPair;
    }

    SecureRandom random = new SecureRandom();
    KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
    // Any other size is passed to the RSA generator, which throws InvalidParameterException for
    // sizes it does not support.
    gen.initialize(keysize, random);

    KeyPair pair = gen.generateKeyPair();
    Key publicKey = pair.getPublic();
    Key privateKey = pair.getPrivate();

    byte[] publicKeyBytes = publicKey.getEncoded();
    byte[] privateKeyBytes = privateKey.getEncoded();

    // getEncoded gives the keys' standard encoded forms (X.509 for the public key, PKCS#8 for the
    // private key), which are then turned into Base64 text.
    Pair<String, String> keyPair = Pair.create(EncodeUtils.base64Encode2String(publicKeyBytes), EncodeUtils.base64Encode2String(privateKeyBytes));
    return keyPair;
  }

  /**清除Map中的空值*/
  public static void removeMapNull(Map<String, Object> map) {
    Iterator<Map.Entry<String, Object>> it = map.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry<String, Object> entry = it.next();
      if(entry.getValue()==null){
        // Removing through the iterator avoids ConcurrentModificationException during the loop.
        it.remove();
      }

    }

  }
  /**取靶时间*/
  public static int getMoveTime(float runDistance){

    int moveTime=6;
    // Shorter runs get more time: 12000 gives 8. Exactly 20000 matches no branch and keeps the
    // initial 6, the same as longer runs.
    if(runDistance<5000){moveTime=10;}
    else if (runDistance>=5000 && runDistance < 10000){moveTime=9;}
    else if (runDistance>=10000 && runDistance < 15000){moveTime=8;}
    else if (runDistance>=15000 && runDistance < 20000){moveTime=7;
    }else if (runDistance>20000){moveTime=6;}
    return moveTime;
  }
}
