package com.zalnetor.common.utils;

/**
 * String checks.
 */
public class StrValidate {

    /**
     * True when the string is not empty and holds digits only, e.g. a mobile number used as account.
     */
    public static boolean isDigit(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
