// Stand-in for XPopup's PopupInfo: the options an XPopup.Builder collects for one popup.
package com.lxj.xpopup.core;

/**
 * Unlike XPopup's PopupInfo, this stub has no autoDismiss option.
 */
public class PopupInfo {
    public boolean isDestroyOnDismiss = false;
    public boolean dismissOnTouchOutside = true;
    public boolean dismissOnBackPressed = true;
    public boolean hasShadowBg = true;
    public boolean moveUpToKeyboard = true;
    public boolean autoOpenSoftInput = false;
    public boolean isViewMode = false;
    public boolean enableDrag = true;
    public boolean isDarkTheme = false;
    public boolean isLightNavigationBar = false;
    public int navigationBarColor = 0;
    public int maxWidth = 0;
    public int maxHeight = 0;
}
