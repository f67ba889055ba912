// Stand-in for EasyFloat's SidePattern: where a dragged float settles.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it is dropped. */
    DEFAULT,
    /** Moves to the nearer of the left and right edges when dropped. */
    RESULT_SIDE
}
