// Stand-in for Groupie (com.xwray.groupie), a RecyclerView list library that no registry serves here.
// Written from this app's callers.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/** Receives a group's row changes, in positions local to that group. */
public interface GroupDataObserver {

    void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount);

    void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount);

    void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, @Nullable Object payload);

    void onItemMoved(@NonNull Group group, int fromPosition, int toPosition);
}
