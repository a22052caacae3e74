/*
 * Stand-in for BaseRecyclerViewAdapterHelper (BRVAH, com.chad.library), which no registry here
 * serves: an item that says which view type it is shown with.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
