/*
 * Carries whichever Compose layout scope encloses an element, each one optional, so the parent's
 * receiver scope can be passed along; None holds no scope.
 */
package render

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope

class LayoutScope(
    val boxScope: BoxScope? = null,
    val rowScope: RowScope? = null,
    val columnScope: ColumnScope? = null,
    val lazyItemScope: LazyItemScope? = null,
    val pagerScope: PagerScope? = null,
) {
    companion object {
        val None = LayoutScope()
    }
}
