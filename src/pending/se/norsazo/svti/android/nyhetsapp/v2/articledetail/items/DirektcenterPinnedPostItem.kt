/*
 * Renders a stack of pinned posts as one row: a bordered container holding a nested RecyclerView
 * whose adapter shows the given groups. Each bind draws a stroke in the given colour around the
 * inner container and clears the outer background. It then builds a fresh adapter and fills it
 * with the list.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.DirektcenterStreamPinnedPostStackBinding
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

internal class DirektcenterPinnedPostItem(
    val list: List<Group>,
    val colorService: IColorService,
    val strokeColor: String,
    val viewPool: RecyclerView.RecycledViewPool?
) :
    BindableItem<DirektcenterStreamPinnedPostStackBinding>() {

    override fun bind(viewHolder: DirektcenterStreamPinnedPostStackBinding, position: Int) {
        viewHolder.innerStackContainer.setBackgroundResource(R.drawable.rounded_corners_stroke)
        // mutate() keeps the stroke change from reaching other views that share the
        // rounded_corners_stroke drawable.
        val drawable = viewHolder.innerStackContainer.background.mutate() as GradientDrawable
        // setStroke takes its width in pixels, so this border is 3 pixels on every screen density.
        drawable.setStroke(3, colorService.getColor(strokeColor))
        viewHolder.stackContainer.background = null
        // A new adapter on every bind keeps a recycled row from showing the groups of the item
        // bound to it before.
        val adapter = GroupieAdapter()
        adapter.clear()
        viewHolder.direktcenterStackRecycler.adapter = adapter
        viewHolder.direktcenterStackRecycler.layoutManager =
            LinearLayoutManager(viewHolder.root.context)
        adapter.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun initializeViewBinding(view: View): DirektcenterStreamPinnedPostStackBinding {
        return DirektcenterStreamPinnedPostStackBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.direktcenter_stream_pinned_post_stack
    }
}
