// Stand-in for Groupie's view binding module (com.xwray.groupie.viewbinding), which no registry
// serves here. Written from this app's callers.
package com.xwray.groupie.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xwray.groupie.Item;

/**
 * An item whose row is bound through a view binding: the binding is made once per inflated view
 * by initializeViewBinding and handed to bind each time the row shows this item.
 */
public abstract class BindableItem<T extends ViewBinding> extends Item<GroupieViewHolder<T>> {

    public abstract void bind(@NonNull T viewBinding, int position);

    @NonNull
    protected abstract T initializeViewBinding(@NonNull View view);

    @NonNull
    @Override
    protected GroupieViewHolder<T> createViewHolder(@NonNull View itemView) {
        return new GroupieViewHolder<>(initializeViewBinding(itemView));
    }

    @Override
    protected final void bind(@NonNull GroupieViewHolder<T> viewHolder, int position) {
        bind(viewHolder.binding, position);
    }
}
