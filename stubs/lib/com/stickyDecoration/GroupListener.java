// Stand-in for the project's renamed copy of RecyclerView-StickyDecoration (com.stickyDecoration; no
// artifact under this package): the group a row belongs to (null: none).
package com.stickyDecoration;

public interface GroupListener {
    String getGroupName(int position);
}
