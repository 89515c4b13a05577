/*
 * Keeps the app's user and debug settings in one private SharedPreferences file, with each setting
 * exposed as a typed property or a small method over a single key. Booleans, ints and strings are
 * stored as themselves, while lists, sets and structured objects pass through the injected Json as
 * strings. The preference delegate makes the same choice by runtime type and keys each value by
 * its property name. Every access fetches the preferences again through the context, and each
 * write takes a fresh editor that is applied or committed in the same expression. The only state
 * held in memory is the read-article set, which markArticleRead, isArticleRead, clearReadArticles
 * and clearAll keep in step with the stored list.
 */
package se.norsazo.svti.android.nyhetsapp.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Build
import kotlinx.serialization.encodeToString
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import se.norsazo.experiment.Experiment
import se.norsazo.svti.android.nyhetsapp.model.Tag
import se.norsazo.svti.android.nyhetsapp.notification.BffNotificationGroup
import se.norsazo.svti.android.nyhetsapp.view.fragment.CategorySection
import unnamed.getPathFromSvtUrl
import viewmodels.ContentIdentifier
import java.util.HashSet
import java.util.UUID
import kotlin.properties.ReadWriteProperty

/**
 * Apart from articles, this object holds no state of its own. Every property reads through pref
 * and writes through a new editor, so two instances over the same context see the same stored
 * values, though each keeps its own read-article cache.
 */
class PreferenceManager(
        val context: Context,
        val json: Json
) : IPreferenceManager {
    /**
     * Read-article keys held in memory for isArticleRead. It is filled from storage while it is
     * empty, and markArticleRead adds the stored keys and the new one to it.
     */
    private val articles = hashSetOf<String>()

    /** Store a json serializable object.  */
    private inline fun <reified T> storeObject(key: String, obj: T) = prefEditor
            .putString(key, json.encodeToString(obj))
            .apply()

    /** Get a stored object, or null if it is missing or can't be decoded.  */
    private inline fun <reified T> getObject(key: String): T? = runCatching {
        // A missing key reads as the empty string, which the decoder rejects, so runCatching turns
        // a missing key and a malformed value alike into null.
        json.decodeFromString<T>(pref.getString(key, "") ?: "")
    }.getOrNull()

    /**
     * A property stored under its own name: Booleans, Ints, Strings and string sets as themselves,
     * anything else as JSON. A property never stored reads as defaultValue, a string set as empty.
     */
    @Suppress("UNCHECKED_CAST")
    private inline fun <reified T> preference(defaultValue: T? = null): ReadWriteProperty<PreferenceManager, T> =
        PreferenceDelegate(
            unchecked(defaultValue),
            { name ->
                when {
                    // Sets are checked before contains, so a set that was never stored reads as an
                    // empty set rather than defaultValue. This is why contextualOnboarding, which
                    // has no default, reads as empty instead of null.
                    T::class == Set::class -> pref.getStringSet(name, emptySet())?.toSet()
                    // For every other type an absent key yields defaultValue, so the false and 0
                    // fallbacks passed on the next lines never decide the result.
                    !pref.contains(name) -> defaultValue
                    T::class == Boolean::class -> pref.getBoolean(name, false)
                    T::class == Int::class -> pref.getInt(name, 0)
                    T::class == String::class -> pref.getString(name, null)
                    else -> getObject<T>(name)
                }.let { unchecked<T>(it) }
            },
            { name, value ->
                when (value) {
                    // Writing null removes the key, so the next read falls back to defaultValue;
                    // for selectedCategory that means null again.
                    null -> prefEditor.remove(name).apply()
                    is Boolean -> prefEditor.putBoolean(name, value).apply()
                    is Int -> prefEditor.putInt(name, value).apply()
                    is String -> prefEditor.putString(name, value).apply()
                    is Set<*> -> prefEditor.putStringSet(name, value as Set<String>).apply()
                    else -> storeObject(name, value)
                }
            }
        )

    /** A cast that leaves a null default alone, where the property reads the stored value. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> unchecked(value: Any?): T = value as T

    /**
     * Each read of this property creates a new editor, so a write has to put and apply on the same
     * chained call. A put on one prefEditor access followed by apply on another would be lost.
     */
    val prefEditor: SharedPreferences.Editor
        get() = pref.edit()

    /**
     * Looked up from the context on every access, under PREF_STORAGE_LOCATION in private mode. The
     * platform caches the instance per name, so repeated lookups return the same object.
     */
    val pref: SharedPreferences
        get() = context.getSharedPreferences(
                PREF_STORAGE_LOCATION,
                Context.MODE_PRIVATE
        )

    /**
     * The category section until CategoriesRepository has fetched one: no categories yet, on the
     * theme's background.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun defaultCategorySection(context: Context): String =
        json.encodeToString(CategorySection(backgroundColor = "primaryBackground", categoryItems = emptyList()))

    /**
     * Wipes every key in the file, including the ones written by the preference delegate, and then
     * the in-memory read-article set.
     */
    override fun clearAll() {
        prefEditor.clear().apply()
        // Without this, isArticleRead would keep answering true from the cache for articles whose
        // stored record was just erased.
        articles.clear()
    }

//region Theme
    @Suppress("DEPRECATION")
    override val systemTheme: String
        get() = when {
            // Reports dark only from API 29 on, and only when the night bit of the current uiMode
            // is set; older releases always get light. The infix and binds tighter than ==, so the
            // mask is applied before the comparison.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                    context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES -> "dark"
            else -> "light"
        }

    /**
     * Resolves the stored choice into light or dark. A stored default means follow the system,
     * which older releases can't do, so there it becomes light; on API 29 and later a missing key
     * also counts as default. Example: with nothing stored, API 28 gives light and API 30 in night
     * mode gives dark, while a stored dark gives dark on both.
     */
    override var theme: String
        get() = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Here a missing key reads as the empty string, not as default, and falls through to
            // the branch below, which also yields light.
            if (pref.getString(THEME, "") == "default") {
                "light"
            } else {
                pref.getString(THEME, null) ?: "light"
            }
        } else {
            // A missing key reads as default here, so a fresh install follows the system night
            // mode.
            if (pref.getString(THEME, "default") == "default") {
                @Suppress("DEPRECATION")
                when {
                    context.resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES -> "dark"
                    else -> "light"
                }
            } else {
                // Any other stored value is returned unchanged; the setter doesn't limit it to
                // light or dark, so whatever was written comes back.
                pref.getString(THEME, "light") ?: "light"
            }
        }
        set(value) = prefEditor.putString(THEME, value).apply()
    /**
     * Unlike theme, this returns the stored choice itself, or default when nothing is stored, so
     * callers can tell following the system apart from an explicit light.
     */
    override val rawThemeVaule: String
        get() = pref.getString(THEME, "default") ?: "default"
//endregion

//region Article histroy
    override var isAnalyticsToastEnabled: Boolean by preference(false)
    /**
     * A missing key means history is on.
     */
    override var historyEnabled: Boolean
        get() = pref.getBoolean(HISTORY_ENABLED, true)
        set(value) = prefEditor.putBoolean(HISTORY_ENABLED, value).apply()
//endregion

//region CategorySection
    override var categorySection: CategorySection
        get() {
            // The fallback JSON is built on every read, even when the key exists, because it is an
            // argument to getString. Decoding is not wrapped here, so a stored string that fails
            // to decode makes the getter throw instead of returning the fallback.
            return json.decodeFromString(
                pref.getString(CATEGORY_SECTION, defaultCategorySection(context)) ?: ""
            )
        }
        set(v) = prefEditor.putString(CATEGORY_SECTION, json.encodeToString(v)).apply()
//endregion

//region LokalView
    override var lokalFeedsFallbacks: List<ContentIdentifier>
        get() {
            // Until a list is stored, this decodes the literal below: 21 regional feed entries,
            // each with a display paragraph whose color and font styles run from 0 to the text
            // length, for example 0 to 8 for the eight letters of Blekinge. The literal is parsed
            // on every read, and once the setter stores a list, that list replaces the fallback
            // entirely.
            return json.decodeFromString(pref.getString(LOCAL_FEEDS, """
    [
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Blekinge",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 8,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 8,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Blekinge"
      },
      "path": "/feed/lokaltBlekinge",
      "id": "d9c0caa8-1f2d-4b2b-bb0c-eb8e33104448",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/blekinge"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Dalarna",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 7,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 7,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Dalarna"
      },
      "path": "/feed/lokaltDalarna",
      "id": "5a29b3dc-74d6-4988-8d98-9d805bb22ae3",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/dalarna"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Gävleborg",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 9,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 9,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Gävleborg"
      },
      "path": "/feed/lokaltGävleborg",
      "id": "cc6399c5-9a76-41d8-9ec1-8c6f8d372823",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/gavleborg"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Halland",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 7,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 7,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Halland"
      },
      "path": "/feed/lokaltHalland",
      "id": "1518de4c-5a0e-46e2-b7e2-3c1c5a0a6d1d",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/halland"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Helsingborg",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 11,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 11,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Helsingborg"
      },
      "path": "/feed/lokaltHelsingborg",
      "id": "87246f65-b119-45ac-8b13-8d75f7d87cd1",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/helsingborg"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Jämtland",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 8,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 8,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Jämtland"
      },
      "path": "/feed/lokaltJämtland",
      "id": "33516f16-cff5-4eda-8486-64992d5bf60e",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/jamtland"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Jönköping",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 9,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 9,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Jönköping"
      },
      "path": "/feed/lokaltJönköping",
      "id": "ae0a40c3-2087-4e9f-a10c-9b294bf2028e",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/jonkoping"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Norrbotten",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 10,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 10,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Norrbotten"
      },
      "path": "/feed/lokaltNorrbotten",
      "id": "a5a5b3b2-3538-464e-b43d-60512079dc0e",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/norrbotten"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Skåne",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 5,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 5,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Skåne"
      },
      "path": "/feed/lokaltSkåne",
      "id": "423538a9-ddc8-4037-af79-7160b3712665",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/skane"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Småland",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 7,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 7,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Småland"
      },
      "path": "/feed/lokaltSmåland",
      "id": "bb73a301-46e7-475b-97ad-1e248d853af6",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/smaland"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Stockholm",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 9,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 9,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Stockholm"
      },
      "path": "/feed/lokaltStockholm",
      "id": "82226959-0104-45f8-a12e-97fcbdc2d32c",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/stockholm"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Södertälje",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 10,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 10,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Södertälje"
      },
      "path": "/feed/lokaltSödertälje",
      "id": "71c69097-0444-4330-8224-cb07b1d43984",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/sodertalje"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Sörmland",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 8,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 8,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Sörmland"
      },
      "path": "/feed/lokaltSörmland",
      "id": "e369f179-f9ea-4a0a-8ea2-80efb58befc9",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/sormland"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Uppsala",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 7,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 7,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Uppsala"
      },
      "path": "/feed/lokaltUppsala",
      "id": "c1beb4d7-26ff-4a90-bf28-01952d7e9902",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/uppsala"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Värmland",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 8,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 8,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Värmland"
      },
      "path": "/feed/lokaltVärmland",
      "id": "eaa0fe5f-dad8-43a7-8333-515681b0d582",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/varmland"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Väst",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 4,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 4,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Väst"
      },
      "path": "/feed/lokaltVäst",
      "id": "37814b17-adb3-44e5-8112-743a3888f784",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/vast"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Västerbotten",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 12,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 12,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Västerbotten"
      },
      "path": "/feed/lokaltVästerbotten",
      "id": "86831362-f6cb-4c3a-a934-a4c98a4f48f4",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/vasterbotten"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Västernorrland",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 14,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 14,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Västernorrland"
      },
      "path": "/feed/lokaltVästernorrland",
      "id": "c09877d2-dd70-411e-99b2-7abf4e432d7a",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/vasternorrland"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Västmanland",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 11,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 11,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Västmanland"
      },
      "path": "/feed/lokaltVästmanland",
      "id": "d8fccc82-1c4f-4c0e-809f-f1deb200dfc1",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/vastmanland"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Örebro",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 6,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 6,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Örebro"
      },
      "path": "/feed/lokaltÖrebro",
      "id": "f2c14842-9ba7-412b-9bd3-139296df15ca",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/orebro"
    },
    {
      "displayNameParagraph": {
        "type": "Paragraph",
        "text": "Öst",
        "lineSpacing": "1.25",
        "alignment": "left",
        "styles": [
          {
            "start": 0,
            "end": 3,
            "style": "color",
            "styleValue": "primaryIconText"
          },
          {
            "start": 0,
            "end": 3,
            "style": "font",
            "styleValue": "REGULAR"
          }
        ],
        "accessibilityLabel": "Öst"
      },
      "path": "/feed/lokaltÖst",
      "id": "7daee181-d54f-493c-842c-d0157f87ed58",
      "fallbackUrl": "https://www.news.example/nyheter/lokalt/ost"
    }
  ]
""") ?: "")
        }
        set(v) = prefEditor.putString(LOCAL_FEEDS, json.encodeToString(v)).apply()

    /**
     * Reads as an empty string when no region has been chosen.
     */
    override var localRegion: String
        get() = pref.getString(LOCAL_REGION, "") ?: ""
        set(v) {
            // Moves the chosen region to the end of the recent list without duplicating it.
            // Example: recents [a, b, c] with v = b give [a, c, b]; v = d gives [a, b, c, d],
            // which the recentLocalRegions setter trims to [b, c, d].
            val list = recentLocalRegions.toMutableList()
            list.remove(v)
            list.add(v)
            recentLocalRegions = list
            // Written with commit, which blocks until the value is on disk, unlike the apply used
            // elsewhere; the recent list above is only applied.
            prefEditor.putString(LOCAL_REGION, v).commit()
        }
    override var localRegionName: String
        get() = pref.getString(LOCAL_REGION_NAME, "") ?: ""
        set(v) {
            // Also committed synchronously. It is stored apart from localRegion, and setting one
            // doesn't update the other.
            prefEditor.putString(LOCAL_REGION_NAME, v).commit()
        }
    /**
     * Keeps at most the three newest entries, trimming both on write and again on read. A missing
     * key decodes from the empty JSON array.
     */
    override var recentLocalRegions: List<String>
        get() = json.decodeFromString<List<String>>(pref.getString(RECENT_LOCAL_REGIONS, "[]") ?: "")
            .takeLast(3)
        set(v) = json.encodeToString(v.takeLast(3).toMutableList()).let { prefEditor.putString(RECENT_LOCAL_REGIONS, it).apply() }
//endregion

//region Positive CX
    override var notificationGroups: List<BffNotificationGroup>
        get() = kotlin.runCatching {
            // Decoded as a nullable list, so a stored JSON null is accepted. That null, a missing
            // key (read as an empty string, which fails to decode) and any malformed value all end
            // up as an empty list.
            json.decodeFromString<List<BffNotificationGroup>?>(
                    pref.getString(BFF_NOTIFICATION_SECTIONS, "") ?: ""
            )
        }.getOrNull() ?: emptyList()
        set(v) = json.encodeToString(v)
                .let { prefEditor.putString(BFF_NOTIFICATION_SECTIONS, it).apply() }
    /**
     * The getter never actually returns null, because a missing key yields
     * DEFAULT_VALUE_NOTIFICATION_SETTINGS_INFO. Setting null passes null to putString, which the
     * platform treats as removing the key, so the default comes back.
     */
    override var notificationSettingsInfo: String?
        get() = pref.getString(NOTIFICATION_SETTINGS_INFO, DEFAULT_VALUE_NOTIFICATION_SETTINGS_INFO) ?: DEFAULT_VALUE_NOTIFICATION_SETTINGS_INFO
        set(v) = prefEditor.putString(NOTIFICATION_SETTINGS_INFO, v).apply()
    /**
     * -1 marks no value: a missing key or a stored -1 reads as null, and setting null stores -1,
     * so -1 itself can't be kept as a version.
     */
    override var userCancelledUpdatePromptForVersion: Int?
        get() = pref.getInt(USER_CANCELLED_UPDATE_PROMPT_FOR_VERSION, -1)
            .takeIf { it != -1 }
        set(value) = prefEditor.putInt(USER_CANCELLED_UPDATE_PROMPT_FOR_VERSION, value ?: -1)
            .apply()
    /**
     * Empty until a set is written; the set is stored as a native string set rather than as JSON.
     */
    override var dismissedSections: Set<String>
        get() = pref.getStringSet(DISMISSED_SECTIONS, emptySet()) ?: emptySet()
        set(value) = prefEditor.putStringSet(DISMISSED_SECTIONS, value).apply()
//endregion

//region Videoplayer
    override var isVideoPlayerMuted: Boolean by preference(false)
//endregion

//region Notifications
    override var notificationSectionsStage: List<BffNotificationGroup>
        get() = kotlin.runCatching {
            // Same decoding and empty-list fallback as notificationGroups, under a separate key.
            json.decodeFromString<List<BffNotificationGroup>?>(pref.getString(BFF_NOTIFICATION_SECTION_STAGE, "") ?: "")
        }.getOrNull() ?: emptyList()
        set(v) = json.encodeToString(v)
                .let { prefEditor.putString(BFF_NOTIFICATION_SECTION_STAGE, it).apply() }
    /**
     * Delegated properties are keyed by their own name, not by a constant in the companion object.
     * Renaming one of them therefore makes existing installs read its default again.
     */
    override var debugNotisUrl: String by preference("https://www.news.example")
    override var userOverRiddenLogTree: Boolean by preference(false)
    /**
     * A missing key decodes from the empty JSON array. Unlike the notification lists, decoding
     * isn't wrapped, so a malformed stored value throws.
     */
    override var pollList: List<String>
        get() = json.decodeFromString<List<String>>(pref.getString(POLL_VOTED_LIST, "[]") ?: "")
        set(v) =
            prefEditor.putString(POLL_VOTED_LIST, json.encodeToString(v)).apply()

    /**
     * On by default until false is stored.
     */
    override var isNotificationEnabled: Boolean
        get() = pref.getBoolean(NOTIFICATION_ENABLED, true)
        set(v) = prefEditor.putBoolean(NOTIFICATION_ENABLED, v).apply()

    /**
     * Also on by default until false is stored.
     */
    override var isNotificationSoundEnabled: Boolean
        get() = pref.getBoolean(NOTIFICATION_SOUND_ENABLED, true)
        set(notifSound) = prefEditor.putBoolean(NOTIFICATION_SOUND_ENABLED, notifSound).apply()

    /**
     * Off by default, unlike the two switches above.
     */
    override var isDisasterEnabled: Boolean
        get() = pref.getBoolean(DISASTER_ENABLED, false)
        set(v) = prefEditor.putBoolean(DISASTER_ENABLED, v).apply()
//endregion

//region ApiMisc
    override var env: Int
        get() = pref.getInt(ENV_TAG, 0)
        set(v) = prefEditor.putInt(ENV_TAG, v).apply()

    /**
     * Recomputed from env on every read, so it follows the latest stored environment immediately.
     */
    override val isProductionApi: Boolean
        get() = env == EnvSetting.PROD.value

    /**
     * Reads as 0 when never set.
     */
    override var selectedStartPage: Int
        get() = pref.getInt(SELECTED_START_PAGE, 0)
        set(v) = prefEditor.putInt(SELECTED_START_PAGE, v).apply()
    /**
     * Reads as an empty string when nothing has been stored; the stage counterpart below works the
     * same way under its own key.
     */
    override var prodServerStructure: String
        get() = pref.getString(PROD_SERVER_TOPIC_STRUCTURE, "") ?: ""
        set(v) = prefEditor.putString(PROD_SERVER_TOPIC_STRUCTURE, v).apply()
    override var stageServerStructure: String
        get() = pref.getString(STAGE_SERVER_TOPIC_STRUCTURE, "") ?: ""
        set(v) = prefEditor.putString(STAGE_SERVER_TOPIC_STRUCTURE, v).apply()
    /**
     * Has three states. Never stored reads as an empty set from the JSON array default; setting
     * null stores the JSON literal null, which reads back as null; otherwise the stored set is
     * returned.
     */
    override var stageSelectedLocalTopics: HashSet<String>?
        get() = json.decodeFromString(
            pref.getString(STAGE_SELECTED_LOCAL_TOPICS, "[]") ?: ""
        )
        set(v) = prefEditor.putString(
            STAGE_SELECTED_LOCAL_TOPICS, json.encodeToString(v)
        ).apply()
    /**
     * Same three states as the stage set above, under the prod key.
     */
    override var prodSelectedLocalTopics: HashSet<String>?
        get() = json.decodeFromString(
            pref.getString(PROD_SELECTED_LOCAL_TOPICS, "[]") ?: ""
        )
        set(v) = prefEditor.putString(
            PROD_SELECTED_LOCAL_TOPICS, json.encodeToString(v)
        ).apply()
//endregion

//region AppUpdate
    override var prevAndroidVersion: Int
        get() = pref.getInt(PREVIOUS_ANDROID_VERSION, -1)
        set(v) = prefEditor.putInt(PREVIOUS_ANDROID_VERSION, v).apply()
    /**
     * Reads as -1 when no previous version was recorded, as prevAndroidVersion does.
     */
    override var prevVersion: Int
        get() = pref.getInt(PREVIOUS_VERSION, -1)
        set(v) = prefEditor.putInt(PREVIOUS_VERSION, v).apply()
    /**
     * Reads as an empty string when no previous version name was recorded.
     */
    override var prevVersionName: String
        get() = pref.getString(PREVIOUS_VERSION_NAME, "") ?: ""
        set(v) = prefEditor.putString(PREVIOUS_VERSION_NAME, v).apply()
//endregion

//region KilkayaClientId
    override var kilkayaClientId: String by preference(UUID.randomUUID().toString())

//endregion

//region Consent
    override var consentDialogIsDismissed: Boolean by preference(false)
//endregion

//region Tags
    override fun addFollowedTag(tag: Tag?) {
        // Skips the write when a tag with the same identifier and scheme is already followed,
        // which keeps at most one entry per pair.
        if (!isTagFollowed(tag)) {
            // followedTags decodes a fresh list on every read, so changing this list has no effect
            // until it is assigned back below.
            val tags = followedTags
            // A null tag passes the check above unless a stored tag has both a null identifier and
            // a null scheme. It is never added, and the list is just written back unchanged.
            if (tag != null) {
                tags.add(tag)
            }
            // Assigning re-encodes the whole list and applies it.
            followedTags = tags
        }
    }

    /**
     * Removal is matched by identifier and scheme, not by object equality, so a Tag built from
     * fresh data still removes the stored one.
     */
    override fun removeFollowedTag(tag: Tag?) {
        if (isTagFollowed(tag)) {
            val tags = followedTags
            // single requires exactly one match. addFollowedTag never stores a second entry for
            // the same pair, but a list assigned straight to followedTags with two matching
            // entries would make this throw.
            val existingTag = tags.asSequence()
                .filter { it.tagIdentifier == tag?.tagIdentifier && it.tagScheme == tag?.tagScheme }
                .single()
            // Removing the element taken from this very list guarantees that remove finds a match,
            // so the list shrinks by one.
            tags.remove(existingTag)
            followedTags = tags
        }
    }

    /**
     * Decodes the whole stored list on each call, so addFollowedTag and removeFollowedTag each
     * decode it twice per change.
     */
    override fun isTagFollowed(tag: Tag?): Boolean = followedTags.any {
        it.tagIdentifier == tag?.tagIdentifier && it.tagScheme == tag?.tagScheme
    }

    /**
     * Stored as one JSON array under FOLLOWED_TAGS. A missing key reads as an empty list, and a
     * malformed value throws.
     */
    override var followedTags: MutableList<Tag>
        get() = json.decodeFromString(pref.getString(FOLLOWED_TAGS, "[]") ?: "")
        set(v) = prefEditor.putString(FOLLOWED_TAGS, json.encodeToString(v)).apply()
//endregion

//region Clean Install

    /** Check if it is a clean install of the app. */
    override var isCleanInstall
        get() = pref.getBoolean(CLEAN_INSTALL, true)
        set(v) {
            // Defaults to true, so it reads as a clean install until something stores false.
            pref.edit().putBoolean(CLEAN_INSTALL, v).apply()
        }
//endregion

//region Dev
    override var selectedCategory: String? by preference(null)
//endregion

//region EuConsent
    override var allowTracking: Boolean by preference(true)
//endregion

//Abisko override
    override var abiskoOverrides: Set<Experiment>?
        get() = pref.getString(ABISKO_OVERRIDES, null)?.let { Json.Default.decodeFromString<Set<Experiment>>(it) }
        set(v) {
            // Encoded with Json.Default rather than the injected json, so the settings of the
            // injected instance don't apply to this key; the getter decodes it the same way.
            when (v) {
                // null removes the key, and the getter then returns null because it decodes only a
                // present string.
                null -> prefEditor.remove(ABISKO_OVERRIDES).apply()
                else -> Json.Default.encodeToString(v).let { prefEditor.putString(ABISKO_OVERRIDES, it).apply() }
            }
        }

    /**
     * Has no default: a set that was never stored reads as empty through the delegate's set
     * branch.
     */
    override var contextualOnboarding: Set<String> by preference()

    /**
     * Records a read article both in storage, as a JSON list capped at 100 entries, and in the
     * in-memory set that isArticleRead checks.
     */
    override fun markArticleRead(slug: String) {
        // This method and isArticleRead derive the key with the same path extension, so a lookup
        // matches only when both calls produce the same path.
        val key = slug.getPathFromSvtUrl()
        val articleSlugs = json.decodeFromString<ArrayList<String>>(
            pref.getString(READ_ARTICLES, "[]") ?: ""
        )
        // Merging the stored keys first keeps the cache a superset of storage. If only the new key
        // went in, the cache would be non-empty and isArticleRead would skip loading the older
        // stored keys.
        articles.addAll(articleSlugs)
        articles.add(key)
        // The list isn't checked for the key first, so marking the same article twice stores it
        // twice and uses two of the 100 places.
        articleSlugs.add(key)
        // Drops only one oldest entry per call: 100 stored plus one new gives 101, which is
        // trimmed back to 100. The in-memory set isn't trimmed, so an evicted key still reads as
        // read until the cache is cleared.
        if (articleSlugs.size > 100) {
            articleSlugs.removeAt(0)
        }
        pref.edit().putString(READ_ARTICLES, json.encodeToString(articleSlugs)).apply()
    }

    override fun isArticleRead(slug: String): Boolean {
        val key = slug.getPathFromSvtUrl()
        // Loads storage only while the cache is empty. Once any key is in memory, writes made
        // through another instance are not picked up.
        if (articles.isEmpty()) {
            articles.addAll(
                json.decodeFromString<ArrayList<String>>(
                    pref.getString(READ_ARTICLES, "[]") ?: ""
                )
            )
        }
        // Matches the derived key exactly.
        return articles.contains(key)
    }

    override fun clearReadArticles() {
        // Passing null to putString removes the key, so the next load starts from the empty JSON
        // array.
        pref.edit().putString(READ_ARTICLES, null).apply()
        // Clearing the cache as well keeps isArticleRead from answering with stale keys.
        articles.clear()
    }

    /**
     * Key names in storage. Changing a value makes existing installs lose what was stored under
     * the old key and read the default instead.
     */
    companion object {
        /**
         * Public, unlike the other keys; within this class only the env property reads or writes
         * it.
         */
        const val ENV_TAG = "ENV_TAG"
        /**
         * Name of the preferences file that the pref getter opens.
         */
        const val PREF_STORAGE_LOCATION = "svtNyheter"

        private const val LOCAL_REGION = "localRegionAsString"
        private const val LOCAL_REGION_NAME = "localRegionName"
        private const val LOCAL_FEEDS = "LOCAL_FEEDS"
        private const val THEME = "theme"
        private const val SELECTED_START_PAGE = "selectedStartPage"
        private const val DISASTER_ENABLED = "disasterEnabled"
        private const val PREVIOUS_ANDROID_VERSION = "PREVIOUS_ANDROID_VERSION"
        private const val PREVIOUS_VERSION = "prevVersion"
        private const val PREVIOUS_VERSION_NAME = "PREVIOUS_VERSION_NAME"
        private const val READ_ARTICLES = "read_articles"
        private const val RECENT_LOCAL_REGIONS = "recentLocalRegionsg"
        /**
         * Its value doesn't follow the constant's name. Changing the value would make
         * isCleanInstall read true again on every existing install.
         */
        private const val CLEAN_INSTALL = "app_update1"
        private const val POLL_VOTED_LIST = "pollVotedList"

        private const val BFF_NOTIFICATION_SECTIONS = "BFF_NOTIFICATION_SECTIONS"
        private const val NOTIFICATION_SETTINGS_INFO = "NOTIFICATION_SETTINGS_INFO"
        private const val USER_CANCELLED_UPDATE_PROMPT_FOR_VERSION = "USER_CANCELLED_UPDATE_PROMPT_FOR_VERSION"
        private const val BFF_NOTIFICATION_SECTION_STAGE = "BFF_NOTIFICATION_SECTION_STAGE"

        private const val NOTIFICATION_ENABLED = "notificationEnabled"
        private const val NOTIFICATION_SOUND_ENABLED = "notificationSoundEnabled"

        private const val DISMISSED_SECTIONS = "DISMISSED_SECTIONS"

        private const val PROD_SERVER_TOPIC_STRUCTURE =
                "prodServerTopicStructure"
        private const val STAGE_SERVER_TOPIC_STRUCTURE =
                "stageServerTopicStructure"
        private const val STAGE_SELECTED_LOCAL_TOPICS =
                "stageSelectedLocalTopics"
        private const val PROD_SELECTED_LOCAL_TOPICS =
                "prodSelectedLocalTopics"

        private const val FOLLOWED_TAGS = "FOLLOWED_TAGS"
        private const val HISTORY_ENABLED = "HISTORY_ENABLED"
        private const val CATEGORY_SECTION = "CATEGORY_SECTION"
        private const val ABISKO_OVERRIDES = "abiskoOverrides"

        /**
         * Returned by notificationSettingsInfo whenever its key is missing.
         */
        private const val DEFAULT_VALUE_NOTIFICATION_SETTINGS_INFO =
                "Du kommer att få notiser från de kategorier du väljer att ha påslagna."
    }
}
