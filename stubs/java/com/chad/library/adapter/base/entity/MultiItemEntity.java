// Stand-in for BRVAH 2.x MultiItemEntity: a data item that names its own row type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
