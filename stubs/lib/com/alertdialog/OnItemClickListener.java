// Stand-in for the project's renamed copy of Android-AlertView (com.alertdialog; no artifact under this
// package): a button of an AlertView was pressed (position -1 = cancel).
package com.alertdialog;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
