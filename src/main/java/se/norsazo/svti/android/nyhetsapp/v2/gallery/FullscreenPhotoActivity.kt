package se.norsazo.svti.android.nyhetsapp.v2.gallery

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import se.norsazo.svti.android.nyhetsapp.R

/**
 * Clip comes before clickable so the ripple stays circular. The outer padding is a margin outside
 * the tap area, and the inner padding spaces the icon inside the dark circle.
 */
@Composable
fun CircularCloseButton(onClose: () -> Unit) {
    Image(
        painter = painterResource(id = R.drawable.icon_close),
        contentDescription = null,
        modifier = Modifier
            .padding(12.dp)
            .clip(CircleShape)
            .clickable(onClick = onClose)
            .background(Color.Black.copy(alpha = 0.6f))
            .padding(12.dp)
    )
}
