/*
 * Holds one composable lambda that draws the picture-in-picture icon at 24dp, tinted with the
 * theme's onBackground color. Because the lambda lives in an object, the same instance is reused
 * instead of being rebuilt each time.
 */
package se.norsazo.svti.android.nyhetsapp.v2

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.norsazo.svti.android.nyhetsapp.R

/**
 * The null contentDescription leaves the icon unlabeled for accessibility services. Because the
 * field is a var, assigning it changes the icon for every later reader.
 */
internal object ComposableSingletonsVideoActivity {

    // Icon shown on the picture-in-picture button
    internal var pictureInPictureIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.ic_picture_in_picture),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = MaterialTheme.colors.onBackground,
        )
    }
}
