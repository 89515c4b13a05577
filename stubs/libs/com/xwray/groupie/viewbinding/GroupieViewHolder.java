// Stand-in for Groupie's view binding module (com.xwray.groupie.viewbinding), which no registry
// serves here. Written from this app's callers.
package com.xwray.groupie.viewbinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** The holder of a BindableItem's row: the view binding made for the row's view. */
public class GroupieViewHolder<T extends ViewBinding> extends com.xwray.groupie.GroupieViewHolder {

    @NonNull
    public final T binding;

    public GroupieViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
