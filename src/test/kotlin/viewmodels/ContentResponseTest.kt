package viewmodels

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import util.bffJson

class ContentResponseTest {
    private val json = """
        {
          "pageTitle": "Nyheter",
          "streamTypes": {
            "teasers": [
              {"_type": "Teaser", "type": "big", "title": {"type": "Paragraph", "text": "Första"}, "image": null,
               "author": null, "clickable": {"url": "/nyheter/a"}},
              {"_type": "Teaser", "type": "regular", "title": {"type": "Paragraph", "text": "Andra"}, "image": null,
               "author": null, "clickable": {"url": "/nyheter/b"}}
            ],
            "spaceItems": [{"_type": "SomethingNewer", "size": 3}]
          },
          "phoneStream": [{"key": "teasers", "index": 1}, {"key": "spaceItems", "index": 0},
                          {"key": "teasers", "index": 0}]
        }
    """.trimIndent()

    @Test
    fun thePhoneStreamPicksItemsByTypeAndIndexAndUnknownTypesDecodeAsUnknownItem() {
        val items = bffJson.decodeFromString(ContentResponse.serializer(), json).toPhoneList()

        assertEquals(listOf("Andra", "Första"), items.filterIsInstance<Teaser>().map { it.title.text })
        assertEquals("/nyheter/b", (items[0] as Teaser).clickable.url)
        assertTrue(items[1] is UnknownItem)
    }

    @Test
    fun aResultWithTwoIconsIsReadWithoutTheIcons() {
        val icon = { start: Int -> "{\"start\": $start, \"end\": ${start + 2}, \"style\": \"font\", \"styleValue\": \"RESULT_ICON\"}" }
        val result = bffJson.decodeFromString(Paragraph.serializer(),
            "{\"type\": \"Paragraph\", \"text\": \"AIK XX 2-1 XX Hammarby\", \"styles\": [${icon(4)}, ${icon(11)}]}")

        assertEquals("AIK 2-1 Hammarby", result.accessibilityLabel)
    }
}
