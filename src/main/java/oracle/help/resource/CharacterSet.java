/*
 * Supplies display labels for character encodings through the standard resource-bundle lookup: a
 * caller asks for a key such as Cp1252 and gets back a readable label such as "Western Europe
 * (Windows)". The table holds two kinds of keys. Encoding names come first, and after them the
 * upper-case keys from WESTERN_EUROPEAN to OTHER, which are not encoding names and map to plain
 * group labels. The only behaviour beyond the table is getContents, which the inherited
 * ListResourceBundle code calls to build its key map.
 */
package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * CharacterSet.java:
 * Name of character set resources
 *
 *
 */

public class CharacterSet extends ListResourceBundle
{
    // Warning: The keys for the character sets must match the Java
    // character set names.

    private Object[][] _contents = {
    { "8859_1",          "Western Europe (ISO 8859-1)" },
    { "MacRoman",        "Roman (Mac)" },
    { "Cp1252",          "Western Europe (Windows)" },
    { "Cp850",           "Western Europe (PC)" },
    { "8859_2",          "Eastern Europe (ISO 8859-2)" },
    { "Cp1250",          "Eastern Europe (Windows)" },
    { "Cp852",           "Eastern Europe (PC)" },
    { "8859_5",          "Cyrillic (ISO 8859-5)" },
    { "Cp1251",          "Cyrillic (Windows)" },
    { "MacCyrillic",     "Cyrillic (Mac)" },
    { "Cp855",           "Cyrillic (PC 855)" },
    { "Cp866",           "Cyrillic (PC 866)" },
    { "8859_7",          "Greek (ISO 8859-7)" },
    { "Cp1253",          "Greek (Windows)" },
    { "MacGreek",        "Greek (Mac)" },
    { "Cp737",           "Greek (PC)" },
    { "Cp869",           "Modern Greek (PC)" },
    { "Cp874",           "Thai (Windows)" },
    { "MacThai",         "Thai (Mac)" },
    { "8859_9",          "Turkish (ISO 8859-9)" },
    { "Cp1254",          "Turkish (Windows)" },
    { "MacTurkish",      "Turkish (Mac)" },
    { "Cp857",           "Turkish (PC)" },
    { "JISAutoDetect",   "Japanese (auto-detect)" },
    { "EUCJIS",          "Japanese (EUC)" },
    { "JIS",             "Japanese (JIS / ISO-2022-JP)" },
    { "SJIS",            "Japanese (Shift-JIS)" },
    { "Big5",            "Traditional Chinese (Big 5)" },
    { "CNS11643",        "Traditional Chinese (CNS 11643)" },
    { "GB2312",          "Simplified Chinese (GB 2312)" },
    { "KSC5601",         "Korean (KSC 5601)" },
    { "8859_4",          "Northern Europe (ISO 8859-4)" },
    { "Cp1257",          "Baltic (Windows)" },
    { "Cp775",           "Baltic (PC)" },
    { "MacIceland",      "Iceland (Mac)" },
    { "Cp861",           "Icelandic (PC)" },
    { "8859_3",          "Southern Europe (ISO 8859-3)" },
    { "MacCroatian",     "Croatian (Mac)" },
    { "MacRomania",      "Romania (Mac)" },
    { "MacUkraine",      "Ukrainian (Mac)" },
    { "Cp860",           "Portuguese (PC)" },
    { "Cp865",           "Nordic (PC)" },
    { "MacCentralEurope","Central Europe (Mac)" },
    { "UTF8",            "UTF-8" },
    { "WESTERN_EUROPEAN","Western European" },
    { "EASTERN_EUROPEAN","Eastern European" },
    { "CYRILLIC",        "Cyrillic" },
    { "GREEK",           "Greek" },
    { "THAI",            "Thai" },
    { "TURKISH",         "Turkish" },
    { "JAPANESE",        "Japanese" },
    { "CHINESE",         "Chinese" },
    { "KOREAN",          "Korean" },
    { "BALTIC",          "Baltic" },
    { "ICELAND",         "Iceland" },
    { "OTHER",           "Other" }
    };


    /**
     * ListResourceBundle calls this the first time the bundle needs a key, turns the rows into a
     * lookup map, and reuses that map afterwards, so each row must be a two-element pair with a
     * String key in position 0. Example: getString("8859_2") yields "Eastern Europe (ISO 8859-2)",
     * while a key not listed, such as "UTF-16", makes getString throw MissingResourceException.
     */
    public Object[][] getContents()
    {
        // Hands back the field itself rather than a copy, so writing into the returned rows alters
        // this instance's table; edits made after the first lookup are not seen, because the
        // lookup map is already built by then.
        return _contents;
    }


}
