// Stand-in for XXPermissions' OnPermissionCallback: which of the asked permissions are granted or denied.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** all is true when every asked permission is granted. */
    void onGranted(List<String> permissions, boolean all);

    /** never is true when the system will not ask again, so only the settings page can grant them. */
    void onDenied(List<String> permissions, boolean never);
}
