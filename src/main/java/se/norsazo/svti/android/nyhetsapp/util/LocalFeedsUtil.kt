/*
 * Holds a fixed, in-code list of 21 regional news feeds as JSON text, so the list is available
 * without any network call or resource lookup. Each entry pairs a styled display name with an id,
 * an in-app feed path and a web fallback address. Nothing here parses the text: whatever reads
 * localFeeds must turn the string into objects itself. The compiler only sees a string, so
 * malformed JSON shows up when it is parsed, not at build time.
 */
package se.norsazo.svti.android.nyhetsapp.util

/**
 * Raw triple-quoted string. Backslashes are literal, and the leading newline and indentation stay
 * in the value, which JSON parsing ignores. A dollar sign would start a Kotlin template, so one
 * must be written as ${'$'}. In every entry, both style ranges run from 0 to the character length
 * of text: "Gävleborg" has 9 chars, so end is 9. accessibilityLabel repeats text, so renaming a
 * region means updating all four values. The path keeps å, ä and ö (/feed/lokaltGävleborg), while
 * the fallback slug folds them to a and o (gavleborg). lineSpacing is a quoted string, not a
 * number.
 */
const val localFeeds = """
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/blekinge"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/dalarna"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/gavleborg"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/halland"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/helsingborg"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/jamtland"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/jonkoping"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/norrbotten"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/skane"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/smaland"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/stockholm"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/sodertalje"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/sormland"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/uppsala"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/varmland"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/vast"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/vasterbotten"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/vasternorrland"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/vastmanland"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/orebro"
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
      "fallbackUrl": "https://www.norsazo.se/nyheter/lokalt/ost"
    }
  ]
"""
