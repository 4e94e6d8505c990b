// Replacement of BaseRecyclerViewAdapterHelper's MultiItemEntity (not served by Maven Central): a row
// that names its own type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
