/*
 * Shows one onboarding page chosen by an integer stored in the fragment's arguments: the outro
 * value inflates the last-page layout, and any other value inflates the standard layout.
 * setupAnimationAndTexts fills the headline, body and Lottie animation by that value, and onResume
 * recolors texts from colorService. The animation plays between onStart and onStop, and
 * onDestroyView drops all view references. Tapping the toNyheter view posts an
 * EventOnboardingClosed on the default EventBus and finishes the hosting activity.
 */
package se.norsazo.svti.android.nyhetsapp.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.FragmentOnboardingLastPageBinding
import se.norsazo.svti.android.nyhetsapp.databinding.FragmentOnboardingStandardBinding
import se.norsazo.svti.android.nyhetsapp.events.EventOnboardingClosed
import se.norsazo.svti.android.nyhetsapp.util.ColorScheme
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService

class OnboardingFragment : Fragment(), DIAware {
    companion object {
        const val EXTRA_LAYOUT = "layout"
        /**
         * This page value selects the last-page layout in onCreateView and the outro title
         * coloring in onResume.
         */
        const val ARG_OUTRO_PAGE = -2

        /**
         * Storing the page in the arguments lets the framework rebuild the fragment with the same
         * page, since arguments are restored on recreation.
         */
        fun newInstance(layout: Int): OnboardingFragment {
            val args = Bundle()
            val fragment = OnboardingFragment()
            args.putInt(EXTRA_LAYOUT, layout)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Only one of the two bindings is set for a given view and the other stays null, which is why
     * later uses go through safe calls.
     */
    private var bindingStandard: FragmentOnboardingStandardBinding? = null
    private var bindingLastPage: FragmentOnboardingLastPageBinding? = null

    /**
     * Page value read from the arguments; it stays 0 when there are no arguments, so the first
     * standard page's content is shown.
     */
    private var layout: Int = 0
    var animationView: LottieAnimationView? = null
        private set
    override val di by closestDI()

    private val colorService: IColorService by instance()


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root: View = if (arguments != null) {
            layout = if (arguments != null) arguments!!.getInt(EXTRA_LAYOUT) else 0
            if (layout == ARG_OUTRO_PAGE) {
                FragmentOnboardingLastPageBinding.inflate(inflater, container, false).also {
                    bindingLastPage = it
                }.root
            } else {
                FragmentOnboardingStandardBinding.inflate(inflater, container, false).also {
                    bindingStandard = it
                }.root
            }
        } else {
            FragmentOnboardingStandardBinding.inflate(inflater, container, false).also {
                bindingStandard = it
            }.root
        }

        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        animationView = view.findViewById(R.id.animationView)
        // If the inflated layout has no toNyheter view, the lookup returns null, the listener call
        // throws, and the catch skips the close-button setup while the rest of the setup
        // continues.
        try {
            val stombyText = view.findViewById<View>(R.id.toNyheter)
            stombyText.setOnClickListener {
                EventBus.getDefault().post(EventOnboardingClosed("knapp:close-till-nyheter", "outro"))
                activity?.finish()
            }
        } catch (_: Exception) {

        }
        // Relies on layout having been set in onCreateView to pick the page content.
        setupAnimationAndTexts(view)
    }

    override fun onResume() {
        super.onResume()

        bindingStandard?.headlineText?.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
        bindingStandard?.textViewPlus?.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))

        // The outro title is recolored only when the arguments mark this as the last page;
        // otherwise bindingLastPage is null.
        if (arguments != null) {
            layout = if (arguments != null) arguments!!.getInt(EXTRA_LAYOUT) else 0
            if (layout == ARG_OUTRO_PAGE) {
                bindingLastPage?.onboardingOutroTitle?.setTextColor(colorService.getColor(ColorScheme.primaryIconText.name))
            }
        }
    }

    private fun setupAnimationAndTexts(view: View) {
        // Values other than 0, 1, 2 and -1, such as the outro value -2, match no branch and leave
        // the texts and animation as inflated.
        when (layout) {
            0 -> {
                view.findViewById<TextView>(R.id.headlineText).text = "Mörkt tema"
                val text =
                    "Vårt mörka tema ger en behagligare upplevelse när du vill läsa nyheter på kvällen eller natten. Du aktiverar temat under Inställningar."
                val article = view.findViewById<TextView>(R.id.textViewPlus)
                article.text = text
                // setAnimation only loads the asset; playback starts in onStart, which runs after
                // onViewCreated.
                animationView!!.setAnimation("lottie/android-nightmode.json")
            }
            1 -> {
                view.findViewById<TextView>(R.id.headlineText).text = "Välj startsida"
                val text =
                    "Om du vill kan du ha ditt lokala nyhetsflöde som startsida. Du hittar funktionen under Inställningar."
                val article = view.findViewById<TextView>(R.id.textViewPlus)
                article.text = text
                animationView!!.setAnimation("lottie/android-startpage.json")
            }
            2 -> {
                view.findViewById<TextView>(R.id.headlineText).text = "Lokala notiser"
                val text =
                    "Du kan enkelt bevaka nyheterna där du bor. Slå på notiser för lokala nyheter under Inställningar."
                val article = view.findViewById<TextView>(R.id.textViewPlus)
                article.text = text
                animationView!!.setAnimation("lottie/android-pushes.json")
            }
            -1 -> {
                view.findViewById<TextView>(R.id.headlineText).text = "Välkommen"
                val text =
                    "Här i vår snabbguide visar vi hur du får ut det mesta av appen."
                val article = view.findViewById<TextView>(R.id.textViewPlus)
                article.text = text
                animationView!!.setAnimation("lottie/android-welcome.json")
            }
        }
    }


    override fun onStop() {
        super.onStop()
        // Cancelling here and playing in onStart keeps the animation running only while the
        // fragment is started.
        animationView?.cancelAnimation()
    }

    override fun onStart() {
        super.onStart()
        animationView?.playAnimation()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so these references are cleared rather than holding
        // on to the old view hierarchy.
        animationView = null
        bindingStandard = null
        bindingLastPage = null
    }
}
