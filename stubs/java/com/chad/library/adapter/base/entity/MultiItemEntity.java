// Replacement for com.chad.library.adapter.base (BRVAH 1.x), written from this app's calls
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
