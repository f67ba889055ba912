// Stand-in for JPush's UPSTurnCallBack: result of turning push on or off.
package cn.jpush.android.ups;

public interface UPSTurnCallBack {

    /** code 0 means done. */
    void onResult(int code);
}
