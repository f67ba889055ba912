package com.zalnetor.thspatrol.bean;

import com.zalnetor.thspatrol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One picture of the home banner, shipped with the app as a resource.
 */
public class BnnerDataBean {

    // A drawable resource id, not a URL.
    public int imageRes;

    public BnnerDataBean(int imageRes) {
        this.imageRes = imageRes;
    }

    /** The banner's pictures in the order they are shown. */
    public static List<BnnerDataBean> getData() {
        List<BnnerDataBean> list = new ArrayList<>();
        list.add(new BnnerDataBean(R.mipmap.img_banner1));
        list.add(new BnnerDataBean(R.mipmap.img_banner2));
        list.add(new BnnerDataBean(R.mipmap.img_banner3));
        return list;
    }
}
