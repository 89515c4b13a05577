/*
 * Shows one paragraph full screen on a colored background with a close button. Callers go through
 * open, which serializes FullscreenContent to JSON and stores it in the intent under a single key.
 * onCreate decodes it from that same key and finishes at once if the extra is absent. The
 * background color comes from the injected color service and also tints the status and navigation
 * bars. The paragraph is rendered as the only item in a recycler adapter.
 */
package se.norsazo.svti.android.nyhetsapp.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.xwray.groupie.GroupieAdapter
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.ActivityFullscreenBinding
import se.norsazo.svti.android.nyhetsapp.v2.articledetail.items.BodyParagraphItem
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class FullscreenParagraphActivity : AppCompatActivity(), DIAware {
    override val di by closestDI()
    val colorService: IColorService by instance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = intent.getStringExtra(EXTRA_CONTENT)?.let {
            Json.decodeFromString<FullscreenContent>(it)
        } ?: kotlin.run {
            finish()
            // run is inline, so this return leaves onCreate itself and skips all the setup below.
            return
        }
        // When the content carries no color, the key primaryBackground is looked up instead.
        val colorBackground = colorService.getColor(content.backgroundColor ?: "primaryBackground")
        window?.navigationBarColor = colorBackground
        window?.statusBarColor = colorBackground
        // Window features must be requested before setContentView at the end of onCreate, so this
        // call has to come before it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        val binding = ActivityFullscreenBinding.inflate(LayoutInflater.from(this))
        binding.root.setBackgroundColor(colorBackground)
        binding.closeButton.setOnClickListener { finish() }

        binding.recycler.adapter = GroupieAdapter().apply {
            add(
                BodyParagraphItem(
                    paragraph = content.paragraph,
                    marginId = R.dimen.fullscreen_text_side_margin,
                    colorService = colorService
                )
            )
        }

        setContentView(binding.root)
    }


    companion object {
        private const val EXTRA_CONTENT = "content"
        fun open(context: Context, fullscreenContent: FullscreenContent) {
            val intent = Intent(context, FullscreenParagraphActivity::class.java)
            intent.putExtra(EXTRA_CONTENT, fullscreenContent.let { Json.encodeToString(it) })
            context.startActivity(intent)
        }
    }

}
