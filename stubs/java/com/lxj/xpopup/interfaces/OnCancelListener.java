// Stand-in for XPopup's OnCancelListener: the cancel button of asConfirm was pressed.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
