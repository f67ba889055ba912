// Stand-in for XUpdate's OnUpdateFailureListener: told when a check, download or install does not succeed.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}
