/*
 * Displays one live-stream post as a row holding its own nested list. On each bind the post is
 * converted to a phone list. That list goes through the item mapper together with empty statistics
 * and metadata. The groups the mapper returns are loaded into a new adapter on the row's
 * RecyclerView.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.DirektcenterStreamItemBinding
import se.norsazo.svti.android.nyhetsapp.mapper.IItemMapper
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.v2.data.ArticleMetaData
import se.norsazo.svti.android.nyhetsapp.v2.data.StatisticsBundles
import se.norsazo.svti.android.nyhetsapp.v2.repository.BaseResponse
import se.norsazo.svti.android.nyhetsapp.v2.repository.IDirektcenterRepository
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator

internal class DirektcenterPostItem(
    val post: BaseResponse,
    val mapper: IItemMapper,
    val videoPlayerCoordinator: IVideoPlayerCoordinator,
    val handler: ItemActionHandler? = null,
    val viewPool: RecyclerView.RecycledViewPool?,
    private val ignoreMargins: Boolean = false,
    val direktcenterRepository: IDirektcenterRepository
) : BindableItem<DirektcenterStreamItemBinding>() {

    override fun bind(viewBinding: DirektcenterStreamItemBinding, position: Int) {
        // Conversion and mapping run on every bind, not once per item, so scrolling a post back
        // into view rebuilds its content.
        val parsedPost = post.toPhoneList()

        // Both statistics values are null, and the metadata is newly default-constructed on each
        // bind.
        val bundle = StatisticsBundles(null, null)
        val articleMetaData = ArticleMetaData()

        val item = mapper.map(
            parsedPost,
            bundle,
            viewPool,
            videoPlayerCoordinator,
            direktcenterRepository,
            null,
            handler,
            articleMetaData,
            ignoreMargins
        )

        val adapter = GroupieAdapter()
        viewBinding.direktcenterRecycler.adapter = adapter
        viewBinding.direktcenterRecycler.layoutManager =
            LinearLayoutManager(viewBinding.root.context)
        // If the mapper returns null, the adapter gets an empty list, so the row shows nothing
        // instead of throwing.
        adapter.addAll(item?.items ?: emptyList())
        adapter.notifyDataSetChanged()
    }

    override fun initializeViewBinding(view: View): DirektcenterStreamItemBinding {
        return DirektcenterStreamItemBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.direktcenter_stream_item
    }
}
