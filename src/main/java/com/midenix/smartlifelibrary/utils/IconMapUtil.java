/*
 * Builds two lookup tables. Each table maps a string key to a one-character string whose char lies
 * in the Unicode Private Use Area (U+E000 to U+F8FF). That range has no standard glyphs, so these
 * chars show as icons only in a font that defines them. getRCIconMap keys every entry by a
 * code-point name: "U0000" followed by four lowercase hex digits. getIconMap accepts word keys as
 * well as code-point names of the same form. Both methods are static, share no fields and need no
 * call order; each call allocates, fills and returns a new HashMap that the caller then owns.
 */
package com.midenix.smartlifelibrary.utils;

import java.util.HashMap;

/**
 * Holds no fields or instance state, so either method can be called from any thread at any time.
 * The only objects they touch are the maps they create themselves, and nothing is cached between
 * calls.
 */
public class IconMapUtil {

    /**
     * Fills a new map with code-point keys only. In every entry the hex digits after the leading
     * "U" name the char the value holds, so "U0000e604" pairs with the single char U+E604. A
     * missing key means this table does not carry that code point. Lookups are exact and
     * case-sensitive: "U0000E604" with an upper-case E, or "u0000e604", finds nothing, and
     * HashMap.get returns null. Every stored value is a non-null one-char string, so null from a
     * lookup always means the key is absent.
     */
    public static HashMap<String, String> getRCIconMap(){
        // Each call builds a fresh map, so the caller may add, remove or replace entries without
        // affecting any other caller or later call. The cost is that all the entries are rebuilt
        // every time. A caller that needs the table repeatedly can keep the returned map rather
        // than call again.
        HashMap<String, String> rcIconMap = new HashMap<>();
        rcIconMap.put("U0000e604", "\ue604");
        // "U0000e768" also appears in getIconMap with the identical value. The two tables agree
        // wherever their keys overlap, because both follow the same key-to-char pattern. Merging
        // one into the other with putAll would therefore not change any shared entry.
        rcIconMap.put("U0000e768", "\ue768");
        rcIconMap.put("U0000e600", "\ue600");
        rcIconMap.put("U0000e6ed", "\ue6ed");
        rcIconMap.put("U0000e608", "\ue608");
        rcIconMap.put("U0000e62e", "\ue62e");
        rcIconMap.put("U0000e62f", "\ue62f");
        rcIconMap.put("U0000e630", "\ue630");
        rcIconMap.put("U0000e62d", "\ue62d");
        rcIconMap.put("U0000e688", "\ue688");
        rcIconMap.put("U0000e602", "\ue602");
        rcIconMap.put("U0000e6c5", "\ue6c5");
        rcIconMap.put("U0000e631", "\ue631");
        rcIconMap.put("U0000e6ac", "\ue6ac");
        rcIconMap.put("U0000e6ad", "\ue6ad");
        rcIconMap.put("U0000e632", "\ue632");
        rcIconMap.put("U0000e6ae", "\ue6ae");
        rcIconMap.put("U0000e749", "\ue749");
        rcIconMap.put("U0000e689", "\ue689");
        rcIconMap.put("U0000e633", "\ue633");
        rcIconMap.put("U0000e634", "\ue634");
        rcIconMap.put("U0000e704", "\ue704");
        rcIconMap.put("U0000e6c6", "\ue6c6");
        rcIconMap.put("U0000e6a3", "\ue6a3");
        rcIconMap.put("U0000e635", "\ue635");
        rcIconMap.put("U0000e68a", "\ue68a");
        rcIconMap.put("U0000e6ee", "\ue6ee");
        rcIconMap.put("U0000e6fb", "\ue6fb");
        rcIconMap.put("U0000e75a", "\ue75a");
        rcIconMap.put("U0000e68c", "\ue68c");
        rcIconMap.put("U0000e762", "\ue762");
        rcIconMap.put("U0000e6bf", "\ue6bf");
        rcIconMap.put("U0000e763", "\ue763");
        rcIconMap.put("U0000e68d", "\ue68d");
        rcIconMap.put("U0000e6c7", "\ue6c7");
        rcIconMap.put("U0000e662", "\ue662");
        rcIconMap.put("U0000e636", "\ue636");
        rcIconMap.put("U0000e6ef", "\ue6ef");
        rcIconMap.put("U0000e6af", "\ue6af");
        rcIconMap.put("U0000e798", "\ue798");
        rcIconMap.put("U0000e6c0", "\ue6c0");
        rcIconMap.put("U0000e637", "\ue637");
        rcIconMap.put("U0000e6f1", "\ue6f1");
        rcIconMap.put("U0000e733", "\ue733");
        rcIconMap.put("U0000e655", "\ue655");
        rcIconMap.put("U0000e638", "\ue638");
        rcIconMap.put("U0000e68e", "\ue68e");
        rcIconMap.put("U0000e639", "\ue639");
        rcIconMap.put("U0000e63a", "\ue63a");
        rcIconMap.put("U0000e63b", "\ue63b");
        rcIconMap.put("U0000e645", "\ue645");
        rcIconMap.put("U0000e6da", "\ue6da");
        rcIconMap.put("U0000e6b0", "\ue6b0");
        rcIconMap.put("U0000e68f", "\ue68f");
        rcIconMap.put("U0000e6b1", "\ue6b1");
        rcIconMap.put("U0000e696", "\ue696");
        rcIconMap.put("U0000e69a", "\ue69a");
        rcIconMap.put("U0000e63c", "\ue63c");
        rcIconMap.put("U0000e6b3", "\ue6b3");
        rcIconMap.put("U0000e6ce", "\ue6ce");
        rcIconMap.put("U0000e642", "\ue642");
        rcIconMap.put("U0000e64e", "\ue64e");
        rcIconMap.put("U0000e6b4", "\ue6b4");
        rcIconMap.put("U0000e648", "\ue648");
        rcIconMap.put("U0000e690", "\ue690");
        rcIconMap.put("U0000e63e", "\ue63e");
        rcIconMap.put("U0000e675", "\ue675");
        rcIconMap.put("U0000e66f", "\ue66f");
        rcIconMap.put("U0000e6d1", "\ue6d1");
        rcIconMap.put("U0000e6f2", "\ue6f2");
        rcIconMap.put("U0000e63f", "\ue63f");
        rcIconMap.put("U0000e640", "\ue640");
        rcIconMap.put("U0000e63d", "\ue63d");
        rcIconMap.put("U0000e641", "\ue641");
        rcIconMap.put("U0000e643", "\ue643");
        rcIconMap.put("U0000e6d5", "\ue6d5");
        rcIconMap.put("U0000e691", "\ue691");
        rcIconMap.put("U0000e718", "\ue718");
        rcIconMap.put("U0000e644", "\ue644");
        rcIconMap.put("U0000e692", "\ue692");
        rcIconMap.put("U0000e693", "\ue693");
        rcIconMap.put("U0000e7e0", "\ue7e0");
        rcIconMap.put("U0000e822", "\ue822");
        rcIconMap.put("U0000e6d6", "\ue6d6");
        rcIconMap.put("U0000e694", "\ue694");
        rcIconMap.put("U0000e698", "\ue698");
        rcIconMap.put("U0000e64f", "\ue64f");
        rcIconMap.put("U0000e760", "\ue760");
        rcIconMap.put("U0000e769", "\ue769");
        rcIconMap.put("U0000e646", "\ue646");
        rcIconMap.put("U0000e764", "\ue764");
        rcIconMap.put("U0000e699", "\ue699");
        rcIconMap.put("U0000e647", "\ue647");
        rcIconMap.put("U0000e722", "\ue722");
        rcIconMap.put("U0000e709", "\ue709");
        rcIconMap.put("U0000e6f3", "\ue6f3");
        rcIconMap.put("U0000e649", "\ue649");
        rcIconMap.put("U0000e6f4", "\ue6f4");
        rcIconMap.put("U0000e64a", "\ue64a");
        rcIconMap.put("U0000e64b", "\ue64b");
        rcIconMap.put("U0000e6b5", "\ue6b5");
        rcIconMap.put("U0000e64c", "\ue64c");
        rcIconMap.put("U0000e69b", "\ue69b");
        rcIconMap.put("U0000e69c", "\ue69c");
        rcIconMap.put("U0000e69d", "\ue69d");
        rcIconMap.put("U0000e6f5", "\ue6f5");
        rcIconMap.put("U0000e64d", "\ue64d");
        rcIconMap.put("U0000e650", "\ue650");
        rcIconMap.put("U0000e6f6", "\ue6f6");
        rcIconMap.put("U0000e6f8", "\ue6f8");
        rcIconMap.put("U0000e8a0", "\ue8a0");
        rcIconMap.put("U0000e6b6", "\ue6b6");
        rcIconMap.put("U0000e73b", "\ue73b");
        // Not every code point sits in the E6xx or E7xx block. This one, and the later "U0000eb54"
        // and "U0000ea5f", lie further up the Private Use Area. Their keys still follow the
        // "U0000" plus four-hex-digit pattern, and their values are still a single char.
        rcIconMap.put("U0000ed03", "\ued03");
        rcIconMap.put("U0000e75c", "\ue75c");
        rcIconMap.put("U0000e6f9", "\ue6f9");
        rcIconMap.put("U0000e651", "\ue651");
        rcIconMap.put("U0000e656", "\ue656");
        rcIconMap.put("U0000e67d", "\ue67d");
        rcIconMap.put("U0000e6cf", "\ue6cf");
        rcIconMap.put("U0000e657", "\ue657");
        rcIconMap.put("U0000e668", "\ue668");
        rcIconMap.put("U0000e69e", "\ue69e");
        rcIconMap.put("U0000e658", "\ue658");
        rcIconMap.put("U0000e6fa", "\ue6fa");
        rcIconMap.put("U0000e6fc", "\ue6fc");
        rcIconMap.put("U0000e726", "\ue726");
        rcIconMap.put("U0000e69f", "\ue69f");
        rcIconMap.put("U0000e706", "\ue706");
        rcIconMap.put("U0000e659", "\ue659");
        rcIconMap.put("U0000e695", "\ue695");
        rcIconMap.put("U0000e65a", "\ue65a");
        rcIconMap.put("U0000e6fd", "\ue6fd");
        rcIconMap.put("U0000e7df", "\ue7df");
        rcIconMap.put("U0000e72a", "\ue72a");
        rcIconMap.put("U0000e6be", "\ue6be");
        rcIconMap.put("U0000e6a5", "\ue6a5");
        rcIconMap.put("U0000e75b", "\ue75b");
        rcIconMap.put("U0000e6fe", "\ue6fe");
        rcIconMap.put("U0000e6ff", "\ue6ff");
        // Like "U0000ed03", this key sits far above its neighbours; a HashMap has no notion of
        // ranges, so such gaps cost nothing and need no filler entries.
        rcIconMap.put("U0000eb54", "\ueb54");
        rcIconMap.put("U0000e678", "\ue678");
        rcIconMap.put("U0000e6a1", "\ue6a1");
        rcIconMap.put("U0000e765", "\ue765");
        rcIconMap.put("U0000e7f6", "\ue7f6");
        rcIconMap.put("U0000e7f7", "\ue7f7");
        rcIconMap.put("U0000e700", "\ue700");
        rcIconMap.put("U0000e68b", "\ue68b");
        rcIconMap.put("U0000e6a4", "\ue6a4");
        rcIconMap.put("U0000e76f", "\ue76f");
        rcIconMap.put("U0000e84d", "\ue84d");
        rcIconMap.put("U0000e6a9", "\ue6a9");
        rcIconMap.put("U0000e701", "\ue701");
        rcIconMap.put("U0000e702", "\ue702");
        rcIconMap.put("U0000e6b7", "\ue6b7");
        rcIconMap.put("U0000e65b", "\ue65b");
        rcIconMap.put("U0000e6d0", "\ue6d0");
        rcIconMap.put("U0000e6d7", "\ue6d7");
        rcIconMap.put("U0000e6d8", "\ue6d8");
        rcIconMap.put("U0000e6d9", "\ue6d9");
        rcIconMap.put("U0000ea5f", "\uea5f");
        rcIconMap.put("U0000e76a", "\ue76a");
        rcIconMap.put("U0000e65c", "\ue65c");
        rcIconMap.put("U0000e65d", "\ue65d");
        rcIconMap.put("U0000e6a2", "\ue6a2");
        rcIconMap.put("U0000e703", "\ue703");
        rcIconMap.put("U0000e705", "\ue705");
        rcIconMap.put("U0000e707", "\ue707");
        rcIconMap.put("U0000e766", "\ue766");
        rcIconMap.put("U0000e708", "\ue708");
        rcIconMap.put("U0000e6e0", "\ue6e0");
        rcIconMap.put("U0000e65e", "\ue65e");
        rcIconMap.put("U0000e767", "\ue767");
        rcIconMap.put("U0000e65f", "\ue65f");
        rcIconMap.put("U0000e660", "\ue660");
        rcIconMap.put("U0000e6db", "\ue6db");
        rcIconMap.put("U0000e753", "\ue753");
        rcIconMap.put("U0000e76b", "\ue76b");
        rcIconMap.put("U0000e70a", "\ue70a");
        rcIconMap.put("U0000e6b8", "\ue6b8");
        rcIconMap.put("U0000e661", "\ue661");
        rcIconMap.put("U0000e663", "\ue663");
        rcIconMap.put("U0000e70b", "\ue70b");
        rcIconMap.put("U0000e664", "\ue664");
        rcIconMap.put("U0000e6f7", "\ue6f7");
        // One of several E8xx code points in this table. It sits among E6xx and E7xx entries,
        // which makes no difference to lookups because only the exact key string matters.
        rcIconMap.put("U0000e853", "\ue853");
        rcIconMap.put("U0000e665", "\ue665");
        rcIconMap.put("U0000e70c", "\ue70c");
        rcIconMap.put("U0000e666", "\ue666");
        rcIconMap.put("U0000e667", "\ue667");
        rcIconMap.put("U0000e70f", "\ue70f");
        rcIconMap.put("U0000e669", "\ue669");
        rcIconMap.put("U0000e66a", "\ue66a");
        rcIconMap.put("U0000e6b9", "\ue6b9");
        rcIconMap.put("U0000e6dc", "\ue6dc");
        rcIconMap.put("U0000e758", "\ue758");
        rcIconMap.put("U0000e66b", "\ue66b");
        rcIconMap.put("U0000e677", "\ue677");
        rcIconMap.put("U0000e6ba", "\ue6ba");
        rcIconMap.put("U0000e710", "\ue710");
        rcIconMap.put("U0000e719", "\ue719");
        rcIconMap.put("U0000e6dd", "\ue6dd");
        rcIconMap.put("U0000e6de", "\ue6de");
        rcIconMap.put("U0000e6bb", "\ue6bb");
        rcIconMap.put("U0000e66c", "\ue66c");
        rcIconMap.put("U0000e8d8", "\ue8d8");
        rcIconMap.put("U0000e6e3", "\ue6e3");
        rcIconMap.put("U0000e738", "\ue738");
        rcIconMap.put("U0000e8e1", "\ue8e1");
        rcIconMap.put("U0000e71c", "\ue71c");
        rcIconMap.put("U0000e6a0", "\ue6a0");
        rcIconMap.put("U0000e673", "\ue673");
        rcIconMap.put("U0000e67f", "\ue67f");
        rcIconMap.put("U0000e66d", "\ue66d");
        rcIconMap.put("U0000e815", "\ue815");
        rcIconMap.put("U0000e654", "\ue654");
        rcIconMap.put("U0000e70d", "\ue70d");
        rcIconMap.put("U0000e6c9", "\ue6c9");
        rcIconMap.put("U0000e62c", "\ue62c");
        rcIconMap.put("U0000e724", "\ue724");
        rcIconMap.put("U0000e66e", "\ue66e");
        rcIconMap.put("U0000e6df", "\ue6df");
        rcIconMap.put("U0000e6a6", "\ue6a6");
        rcIconMap.put("U0000e725", "\ue725");
        rcIconMap.put("U0000e6c1", "\ue6c1");
        rcIconMap.put("U0000e727", "\ue727");
        rcIconMap.put("U0000e670", "\ue670");
        rcIconMap.put("U0000e728", "\ue728");
        rcIconMap.put("U0000e729", "\ue729");
        rcIconMap.put("U0000e697", "\ue697");
        rcIconMap.put("U0000e603", "\ue603");
        rcIconMap.put("U0000e72b", "\ue72b");
        rcIconMap.put("U0000e6bc", "\ue6bc");
        rcIconMap.put("U0000e6e1", "\ue6e1");
        rcIconMap.put("U0000e72c", "\ue72c");
        rcIconMap.put("U0000e671", "\ue671");
        rcIconMap.put("U0000e672", "\ue672");
        // From here down to "U0000e62b" the entries climb almost one by one from U+E601 to U+E62B;
        // e609 and e60a swap places. The order of put calls has no effect on what the map holds.
        // HashMap neither sorts nor keeps insertion order, so iterating the returned map will not
        // list keys in this source order.
        rcIconMap.put("U0000e601", "\ue601");
        rcIconMap.put("U0000e605", "\ue605");
        rcIconMap.put("U0000e606", "\ue606");
        rcIconMap.put("U0000e607", "\ue607");
        rcIconMap.put("U0000e60a", "\ue60a");
        rcIconMap.put("U0000e609", "\ue609");
        rcIconMap.put("U0000e60b", "\ue60b");
        rcIconMap.put("U0000e60c", "\ue60c");
        rcIconMap.put("U0000e60d", "\ue60d");
        rcIconMap.put("U0000e60e", "\ue60e");
        rcIconMap.put("U0000e60f", "\ue60f");
        rcIconMap.put("U0000e610", "\ue610");
        rcIconMap.put("U0000e611", "\ue611");
        rcIconMap.put("U0000e612", "\ue612");
        rcIconMap.put("U0000e613", "\ue613");
        rcIconMap.put("U0000e614", "\ue614");
        rcIconMap.put("U0000e615", "\ue615");
        rcIconMap.put("U0000e616", "\ue616");
        rcIconMap.put("U0000e617", "\ue617");
        rcIconMap.put("U0000e618", "\ue618");
        rcIconMap.put("U0000e619", "\ue619");
        rcIconMap.put("U0000e61a", "\ue61a");
        rcIconMap.put("U0000e61b", "\ue61b");
        rcIconMap.put("U0000e61c", "\ue61c");
        rcIconMap.put("U0000e61d", "\ue61d");
        rcIconMap.put("U0000e61e", "\ue61e");
        rcIconMap.put("U0000e61f", "\ue61f");
        rcIconMap.put("U0000e620", "\ue620");
        rcIconMap.put("U0000e621", "\ue621");
        rcIconMap.put("U0000e622", "\ue622");
        rcIconMap.put("U0000e623", "\ue623");
        rcIconMap.put("U0000e624", "\ue624");
        rcIconMap.put("U0000e625", "\ue625");
        rcIconMap.put("U0000e626", "\ue626");
        rcIconMap.put("U0000e627", "\ue627");
        rcIconMap.put("U0000e628", "\ue628");
        rcIconMap.put("U0000e629", "\ue629");
        rcIconMap.put("U0000e62a", "\ue62a");
        rcIconMap.put("U0000e62b", "\ue62b");
        rcIconMap.put("U0000e72d", "\ue72d");
        rcIconMap.put("U0000e6e2", "\ue6e2");
        rcIconMap.put("U0000e6e4", "\ue6e4");
        rcIconMap.put("U0000e674", "\ue674");
        rcIconMap.put("U0000e676", "\ue676");
        rcIconMap.put("U0000e679", "\ue679");
        rcIconMap.put("U0000e72e", "\ue72e");
        rcIconMap.put("U0000e76c", "\ue76c");
        rcIconMap.put("U0000e75e", "\ue75e");
        rcIconMap.put("U0000e6d2", "\ue6d2");
        rcIconMap.put("U0000e72f", "\ue72f");
        rcIconMap.put("U0000e6cb", "\ue6cb");
        rcIconMap.put("U0000e6b2", "\ue6b2");
        rcIconMap.put("U0000e730", "\ue730");
        rcIconMap.put("U0000e6a7", "\ue6a7");
        rcIconMap.put("U0000e6c2", "\ue6c2");
        rcIconMap.put("U0000e67a", "\ue67a");
        rcIconMap.put("U0000e6cd", "\ue6cd");
        rcIconMap.put("U0000e652", "\ue652");
        rcIconMap.put("U0000e653", "\ue653");
        // getIconMap gives this same char for its word key "dengdai". In this table it is
        // reachable only through its code-point key, because getRCIconMap holds no word keys at
        // all.
        rcIconMap.put("U0000e939", "\ue939");
        rcIconMap.put("U0000e6c8", "\ue6c8");
        rcIconMap.put("U0000e757", "\ue757");
        rcIconMap.put("U0000e6bd", "\ue6bd");
        rcIconMap.put("U0000e731", "\ue731");
        rcIconMap.put("U0000e7f2", "\ue7f2");
        rcIconMap.put("U0000e67b", "\ue67b");
        rcIconMap.put("U0000e6a8", "\ue6a8");
        rcIconMap.put("U0000e67c", "\ue67c");
        rcIconMap.put("U0000e6e5", "\ue6e5");
        rcIconMap.put("U0000e6aa", "\ue6aa");
        rcIconMap.put("U0000e67e", "\ue67e");
        rcIconMap.put("U0000e7fa", "\ue7fa");
        rcIconMap.put("U0000e734", "\ue734");
        rcIconMap.put("U0000e735", "\ue735");
        rcIconMap.put("U0000e680", "\ue680");
        rcIconMap.put("U0000e681", "\ue681");
        rcIconMap.put("U0000e736", "\ue736");
        rcIconMap.put("U0000e682", "\ue682");
        rcIconMap.put("U0000e909", "\ue909");
        rcIconMap.put("U0000e683", "\ue683");
        rcIconMap.put("U0000e723", "\ue723");
        rcIconMap.put("U0000e711", "\ue711");
        rcIconMap.put("U0000e712", "\ue712");
        rcIconMap.put("U0000e713", "\ue713");
        rcIconMap.put("U0000e714", "\ue714");
        rcIconMap.put("U0000e715", "\ue715");
        rcIconMap.put("U0000e716", "\ue716");
        rcIconMap.put("U0000e717", "\ue717");
        rcIconMap.put("U0000e737", "\ue737");
        rcIconMap.put("U0000e71a", "\ue71a");
        rcIconMap.put("U0000e71b", "\ue71b");
        rcIconMap.put("U0000e6c3", "\ue6c3");
        rcIconMap.put("U0000e7d0", "\ue7d0");
        rcIconMap.put("U0000e684", "\ue684");
        rcIconMap.put("U0000e71d", "\ue71d");
        rcIconMap.put("U0000e71e", "\ue71e");
        rcIconMap.put("U0000e71f", "\ue71f");
        rcIconMap.put("U0000e6e6", "\ue6e6");
        rcIconMap.put("U0000e720", "\ue720");
        rcIconMap.put("U0000e721", "\ue721");
        rcIconMap.put("U0000e8c2", "\ue8c2");
        rcIconMap.put("U0000e685", "\ue685");
        rcIconMap.put("U0000e686", "\ue686");
        rcIconMap.put("U0000e6ca", "\ue6ca");
        rcIconMap.put("U0000e73a", "\ue73a");
        rcIconMap.put("U0000e687", "\ue687");
        rcIconMap.put("U0000e6c4", "\ue6c4");
        rcIconMap.put("U0000e6ab", "\ue6ab");
        rcIconMap.put("U0000e6d3", "\ue6d3");
        rcIconMap.put("U0000e6cc", "\ue6cc");
        rcIconMap.put("U0000e6e7", "\ue6e7");
        rcIconMap.put("U0000e6e8", "\ue6e8");
        rcIconMap.put("U0000e73d", "\ue73d");
        rcIconMap.put("U0000e73e", "\ue73e");
        // Another code point outside the E6xx to E8xx area. Its key still has exactly four hex
        // digits after "U0000", like every other code-point key in this file.
        rcIconMap.put("U0000e9e2", "\ue9e2");
        rcIconMap.put("U0000e73f", "\ue73f");
        rcIconMap.put("U0000e6e9", "\ue6e9");
        rcIconMap.put("U0000e740", "\ue740");
        rcIconMap.put("U0000e6d4", "\ue6d4");
        rcIconMap.put("U0000e741", "\ue741");
        rcIconMap.put("U0000e743", "\ue743");
        rcIconMap.put("U0000e744", "\ue744");
        rcIconMap.put("U0000e745", "\ue745");
        rcIconMap.put("U0000e742", "\ue742");
        rcIconMap.put("U0000e6ea", "\ue6ea");
        rcIconMap.put("U0000e6eb", "\ue6eb");
        rcIconMap.put("U0000e6ec", "\ue6ec");
        rcIconMap.put("U0000e746", "\ue746");
        rcIconMap.put("U0000e747", "\ue747");
        // Hands the map back and keeps no reference to it here. Later calls therefore cannot see
        // or undo anything the caller changes in it.
        return rcIconMap;
    }

    public static HashMap<String, String> getIconMap(){
        // Same ownership rule as the other table: a new map on every call, owned and freely
        // changeable by the caller.
        HashMap<String, String> iconMap = new HashMap<>();

        // Word keys start here. They are matched exactly and case-sensitively, so a stored key
        // must be spelled and cased as written on these lines. A near miss returns null rather
        // than a nearby icon.
        iconMap.put("dianshi", "\ue67c");
        iconMap.put("yingdieji", "\ue694");
        iconMap.put("yinxiang", "\ue6a1");
        // This char sits outside the E66A to E6D8 block that most of the neighbouring word keys
        // use. Its code-point twin "U0000e74c" is added further down, and looking up either key
        // gives the same one-char string.
        iconMap.put("kongtiao", "\ue74c");
        iconMap.put("mensuo", "\ue74d");
        iconMap.put("weibolu", "\ue67f");
        iconMap.put("diancilu", "\ue675");
        iconMap.put("xiaodugui", "\ue69e");
        iconMap.put("bingxiang", "\ue66f");
        iconMap.put("xiyiji", "\ue69d");
        iconMap.put("yinshuiji", "\ue692");
        iconMap.put("reshuiqi", "\ue68c");
        iconMap.put("dianrehu", "\ue67b");
        iconMap.put("dianfanguo", "\ue74f");
        iconMap.put("chuanglian", "\ue6a6");
        iconMap.put("dinuan", "\ue750");
        iconMap.put("riguangdeng", "\ue751");
        iconMap.put("dianfengshan", "\ue679");
        iconMap.put("gongfang", "\ue66b");
        iconMap.put("xinfengshebei", "\ue69f");
        iconMap.put("zidingyi", "\ue752");
        iconMap.put("weiyuqi", "\ue69c");
        iconMap.put("penlinqi", "\ue68a");
        iconMap.put("dideng", "\ue688");
        iconMap.put("diandeng", "\ue68d");
        iconMap.put("diannaodianyuan", "\ue67a");
        iconMap.put("diandongchuang", "\ue6a6");
        iconMap.put("douyingyi", "\ue753");
        iconMap.put("dengguangchangjing", "\ue754");
        iconMap.put("bideng", "\ue6d4");
        iconMap.put("dingdeng", "\ue67d");
        iconMap.put("taideng", "\ue691");
        iconMap.put("zuochuangdeng", "\ue69a");
        iconMap.put("youchuangdeng", "\ue695");
        iconMap.put("yushideng", "\ue696");
        iconMap.put("jingqiandeng", "\ue682");
        iconMap.put("luodideng", "\ue688");
        iconMap.put("langdeng", "\ue685");
        iconMap.put("yedeng", "\ue6a0");
        iconMap.put("shuzhuangdeng", "\ue68e");
        iconMap.put("badeng", "\ue66d");
        iconMap.put("dianyuanshixuqi", "\ue755");
        iconMap.put("bulian", "\ue6aa");
        iconMap.put("shalian", "\ue757");
        iconMap.put("touyinglian", "\ue6ca");
        iconMap.put("dianshilian", "\ue6ae");
        iconMap.put("shengjiangjia", "\ue758");
        iconMap.put("juanzhamen", "\ue759");
        iconMap.put("chekumen", "\ue6ab");
        iconMap.put("liangyijia", "\ue75b");
        iconMap.put("kongqijinghuaqi", "\ue75a");
        iconMap.put("diaodeng", "\ue6b0");
        iconMap.put("weiyudeng", "\ue6cc");
        iconMap.put("fangdeng", "\ue6b2");
        // The missing space after the comma has no effect; the key is the string literal alone,
        // with no surrounding whitespace.
        iconMap.put("chuangtoudeng","\ue75c");
        iconMap.put("beijingdeng","\ue75d");
        iconMap.put("zhudeng","\ue6d7");
        iconMap.put("fudeng","\ue6b3");
        iconMap.put("shedeng","\ue75e");
        iconMap.put("tongdeng","\ue6c8");
        // Unlike its neighbours, this entry uses an E9xx char, U+E939. The same char is stored
        // again under "U0000e939" in the code-point block below.
        iconMap.put("dengdai","\ue939");
        iconMap.put("dengxiang", "\ue6a5");
        iconMap.put("jienengdeng","\ue6ba");
        iconMap.put("touyingdeng","\ue75f");
        iconMap.put("zuobideng","\ue6d8");
        // Repeats the char given to "bideng" above. It is the last of the word keys in this group
        // that share a value with another word key.
        iconMap.put("youbideng","\ue6d4");


        // A second group of word keys begins after the blank lines. The grouping is only visual:
        // every put lands in the same map, and an entry's position in the source never affects
        // lookup.
        iconMap.put("paiqishan","\ue776");
        iconMap.put("shuifa","\ue760");
        iconMap.put("qifa","\ue761");
        iconMap.put("dianji", "\ue6a7");
        iconMap.put("diannuanqi", "\ue6a8");
        iconMap.put("dianretan", "\ue6ad");
        // Points at U+E882, one of the few E8xx chars among the word keys. "U0000e882" in the
        // code-point block carries the same char.
        iconMap.put("dianwenqi", "\ue882");
        iconMap.put("yuba", "\ue6d6");
        iconMap.put("chouyouyanji","\ue6a2");
        iconMap.put("kalaok", "\ue6bf");
        iconMap.put("weixingji", "\ue6cb");
        iconMap.put("qingwurao","\ue762");
        iconMap.put("qingdasao","\ue764");
        iconMap.put("ruzhudeng","\ue767");
        iconMap.put("jijiudeng","\ue765");
        iconMap.put("qingtuifang","\ue763");
        iconMap.put("qingshaohou","\ue766");

        iconMap.put("languangbofangqi","\ue76a");
        iconMap.put("wangluojidinghe", "\ue7f2");
        iconMap.put("shipinjuzhen","\ue769");
        iconMap.put("youxiji","\ue76b");
        iconMap.put("yingyinzhongkong","\ue768");
        iconMap.put("yingpanbofangji","\ue76c");
        // Unlike the rest of this group, which uses E76x and E7Fx chars, this entry takes U+E681
        // from the E66A to E6D8 block.
        iconMap.put("jidinghe", "\ue681");


        // Each spelling in this short group is the exact string a caller's key must match. As with
        // all word keys, no normalisation, trimming or lower-casing happens before the lookup.
        iconMap.put("shexiangtou", "\ue78d");
        iconMap.put("haimeidi","\ue78a");
        iconMap.put("youdar","\ue78c");
        iconMap.put("hikivison","\ue73e");
        iconMap.put("lechengcamera","\ue78e");


        // The only word key containing an underscore; the underscore is part of the key and must
        // be present in any lookup.
        iconMap.put("keshiduijiang","\ue790");
        iconMap.put("zhongkong_xitong","\ue78b");




        // Code-point keys start here. They follow the same rule as getRCIconMap: "U0000" plus the
        // four lowercase hex digits of the value's char. Many of these keys also exist in
        // getRCIconMap with an identical value, but each table has keys the other lacks, such as
        // "U0000e771" here and "U0000ed03" there. A caller must therefore look in the table that
        // actually holds the key.
        iconMap.put("U0000e771", "\ue771");
        iconMap.put("U0000e784", "\ue784");
        iconMap.put("U0000e768", "\ue768");
        iconMap.put("U0000e791", "\ue791");
        iconMap.put("U0000e748", "\ue748");
        iconMap.put("U0000e779", "\ue779");
        iconMap.put("U0000e62e", "\ue62e");
        iconMap.put("U0000e62f", "\ue62f");
        iconMap.put("U0000e782", "\ue782");
        iconMap.put("U0000e7c6", "\ue7c6");
        iconMap.put("U0000e7e6", "\ue7e6");
        iconMap.put("U0000e79a", "\ue79a");
        iconMap.put("U0000e742", "\ue742");
        iconMap.put("U0000e631", "\ue631");
        iconMap.put("U0000e7a5", "\ue7a5");
        iconMap.put("U0000e600", "\ue600");
        iconMap.put("U0000e79b", "\ue79b");
        iconMap.put("U0000e735", "\ue735");
        iconMap.put("U0000e7a6", "\ue7a6");
        iconMap.put("U0000e607", "\ue607");
        iconMap.put("U0000e7e7", "\ue7e7");
        iconMap.put("U0000e7f3", "\ue7f3");
        iconMap.put("U0000e783", "\ue783");
        iconMap.put("U0000e73c", "\ue73c");
        iconMap.put("U0000e76d", "\ue76d");
        iconMap.put("U0000e601", "\ue601");
        // Shares its char with the word key "kongqijinghuaqi" above. Both keys stay in the map
        // independently, and removing one does not remove the other.
        iconMap.put("U0000e75a", "\ue75a");
        iconMap.put("U0000e633", "\ue633");
        iconMap.put("U0000e602", "\ue602");
        iconMap.put("U0000e7a0", "\ue7a0");
        iconMap.put("U0000e786", "\ue786");
        iconMap.put("U0000e738", "\ue738");
        iconMap.put("U0000e774", "\ue774");
        iconMap.put("U0000e734", "\ue734");
        iconMap.put("U0000e739", "\ue739");
        iconMap.put("U0000e762", "\ue762");
        iconMap.put("U0000e7c7", "\ue7c7");
        iconMap.put("U0000e763", "\ue763");
        iconMap.put("U0000e79c", "\ue79c");
        iconMap.put("U0000e7c8", "\ue7c8");
        iconMap.put("U0000e7e8", "\ue7e8");
        iconMap.put("U0000e7a1", "\ue7a1");
        iconMap.put("U0000e626", "\ue626");
        iconMap.put("U0000e772", "\ue772");
        iconMap.put("U0000e79d", "\ue79d");
        iconMap.put("U0000e77f", "\ue77f");
        iconMap.put("U0000e77b", "\ue77b");
        iconMap.put("U0000e7c9", "\ue7c9");
        iconMap.put("U0000e603", "\ue603");
        iconMap.put("U0000e7e3", "\ue7e3");
        iconMap.put("U0000e7e4", "\ue7e4");
        iconMap.put("U0000e7f4", "\ue7f4");
        iconMap.put("U0000e7f5", "\ue7f5");
        iconMap.put("U0000e604", "\ue604");
        iconMap.put("U0000e7b7", "\ue7b7");
        iconMap.put("U0000e787", "\ue787");
        iconMap.put("U0000e75d", "\ue75d");
        iconMap.put("U0000e743", "\ue743");
        iconMap.put("U0000e747", "\ue747");
        iconMap.put("U0000e7a7", "\ue7a7");
        iconMap.put("U0000e7a8", "\ue7a8");
        iconMap.put("U0000e613", "\ue613");
        iconMap.put("U0000e882", "\ue882");
        iconMap.put("U0000e749", "\ue749");
        iconMap.put("U0000e622", "\ue622");
        iconMap.put("U0000e7e5", "\ue7e5");
        iconMap.put("U0000e793", "\ue793");
        iconMap.put("U0000e74a", "\ue74a");
        iconMap.put("U0000e792", "\ue792");
        iconMap.put("U0000e789", "\ue789");
        iconMap.put("U0000e630", "\ue630");
        iconMap.put("U0000e628", "\ue628");
        iconMap.put("U0000e73f", "\ue73f");
        iconMap.put("U0000e754", "\ue754");
        iconMap.put("U0000e7ff", "\ue7ff");
        iconMap.put("U0000e7f6", "\ue7f6");
        iconMap.put("U0000e769", "\ue769");
        iconMap.put("U0000e764", "\ue764");
        iconMap.put("U0000e605", "\ue605");
        iconMap.put("U0000e7b1", "\ue7b1");
        iconMap.put("U0000e627", "\ue627");
        iconMap.put("U0000e612", "\ue612");
        iconMap.put("U0000e606", "\ue606");
        iconMap.put("U0000e618", "\ue618");
        iconMap.put("U0000e74b", "\ue74b");
        iconMap.put("U0000e788", "\ue788");
        iconMap.put("U0000e7b8", "\ue7b8");
        iconMap.put("U0000e75c", "\ue75c");
        iconMap.put("U0000e7ca", "\ue7ca");
        // An E9xx code point placed among E7xx entries. Its position has no bearing on lookup,
        // only the key string does.
        iconMap.put("U0000e921", "\ue921");
        iconMap.put("U0000e7b0", "\ue7b0");
        iconMap.put("U0000e7ef", "\ue7ef");
        iconMap.put("U0000e608", "\ue608");
        iconMap.put("U0000e7b9", "\ue7b9");
        iconMap.put("U0000e7ba", "\ue7ba");
        iconMap.put("U0000e800", "\ue800");
        iconMap.put("U0000e75b", "\ue75b");
        iconMap.put("U0000e616", "\ue616");
        iconMap.put("U0000e609", "\ue609");
        iconMap.put("U0000e7bc", "\ue7bc");
        iconMap.put("U0000e7b2", "\ue7b2");
        iconMap.put("U0000e7b3", "\ue7b3");
        iconMap.put("U0000e7b4", "\ue7b4");
        iconMap.put("U0000e60a", "\ue60a");
        iconMap.put("U0000e765", "\ue765");
        iconMap.put("U0000e76e", "\ue76e");
        iconMap.put("U0000e629", "\ue629");
        iconMap.put("U0000e60b", "\ue60b");
        iconMap.put("U0000e62a", "\ue62a");
        iconMap.put("U0000e75f", "\ue75f");
        iconMap.put("U0000e60c", "\ue60c");
        iconMap.put("U0000e76f", "\ue76f");
        iconMap.put("U0000e78a", "\ue78a");
        iconMap.put("U0000e60d", "\ue60d");
        iconMap.put("U0000e614", "\ue614");
        iconMap.put("U0000e615", "\ue615");
        iconMap.put("U0000e751", "\ue751");
        iconMap.put("U0000e794", "\ue794");
        iconMap.put("U0000e7fc", "\ue7fc");
        iconMap.put("U0000e7bb", "\ue7bb");
        iconMap.put("U0000e7d9", "\ue7d9");
        iconMap.put("U0000e623", "\ue623");
        iconMap.put("U0000e7cb", "\ue7cb");
        iconMap.put("U0000e76a", "\ue76a");
        iconMap.put("U0000e744", "\ue744");
        iconMap.put("U0000e740", "\ue740");
        iconMap.put("U0000e798", "\ue798");
        iconMap.put("U0000e745", "\ue745");
        iconMap.put("U0000e78e", "\ue78e");
        iconMap.put("U0000e624", "\ue624");
        iconMap.put("U0000e60e", "\ue60e");
        iconMap.put("U0000e766", "\ue766");
        iconMap.put("U0000e7f0", "\ue7f0");
        iconMap.put("U0000e733", "\ue733");
        iconMap.put("U0000e767", "\ue767");
        iconMap.put("U0000e62b", "\ue62b");
        iconMap.put("U0000e7ad", "\ue7ad");
        iconMap.put("U0000e795", "\ue795");
        iconMap.put("U0000e7da", "\ue7da");
        iconMap.put("U0000e7b5", "\ue7b5");
        iconMap.put("U0000e74f", "\ue74f");
        iconMap.put("U0000e753", "\ue753");
        iconMap.put("U0000e76b", "\ue76b");
        iconMap.put("U0000e7fd", "\ue7fd");
        iconMap.put("U0000e73d", "\ue73d");
        iconMap.put("U0000e781", "\ue781");
        iconMap.put("U0000e750", "\ue750");
        iconMap.put("U0000e611", "\ue611");
        iconMap.put("U0000e7a9", "\ue7a9");
        iconMap.put("U0000e7cc", "\ue7cc");
        iconMap.put("U0000e758", "\ue758");
        iconMap.put("U0000e62c", "\ue62c");
        iconMap.put("U0000e780", "\ue780");
        iconMap.put("U0000e7f7", "\ue7f7");
        iconMap.put("U0000e7ea", "\ue7ea");
        iconMap.put("U0000e7db", "\ue7db");
        iconMap.put("U0000e74e", "\ue74e");
        iconMap.put("U0000e62d", "\ue62d");
        iconMap.put("U0000e632", "\ue632");
        iconMap.put("U0000e741", "\ue741");
        iconMap.put("U0000e760", "\ue760");
        iconMap.put("U0000e7fe", "\ue7fe");
        iconMap.put("U0000e7a2", "\ue7a2");
        iconMap.put("U0000e7a3", "\ue7a3");
        iconMap.put("U0000e7f1", "\ue7f1");
        iconMap.put("U0000e60f", "\ue60f");
        iconMap.put("U0000e773", "\ue773");
        iconMap.put("U0000e8ee", "\ue8ee");
        iconMap.put("U0000e761", "\ue761");
        iconMap.put("U0000e796", "\ue796");
        iconMap.put("U0000e7cd", "\ue7cd");
        iconMap.put("U0000e775", "\ue775");
        iconMap.put("U0000e625", "\ue625");
        iconMap.put("U0000e78f", "\ue78f");
        iconMap.put("U0000e617", "\ue617");
        iconMap.put("U0000e752", "\ue752");
        iconMap.put("U0000e73e", "\ue73e");
        iconMap.put("U0000e7f8", "\ue7f8");
        iconMap.put("U0000e610", "\ue610");
        iconMap.put("U0000e7f9", "\ue7f9");
        iconMap.put("U0000e777", "\ue777");
        iconMap.put("U0000e7ce", "\ue7ce");
        iconMap.put("U0000e7fb", "\ue7fb");
        // From "U0000e619" to "U0000e621" the keys run in order, one code point per line. A
        // further key of this kind needs only one more put of the same form.
        iconMap.put("U0000e619", "\ue619");
        iconMap.put("U0000e61a", "\ue61a");
        iconMap.put("U0000e61b", "\ue61b");
        iconMap.put("U0000e61c", "\ue61c");
        iconMap.put("U0000e61d", "\ue61d");
        iconMap.put("U0000e61e", "\ue61e");
        iconMap.put("U0000e61f", "\ue61f");
        iconMap.put("U0000e620", "\ue620");
        iconMap.put("U0000e621", "\ue621");

        // From here the code points mostly run in order, with a few out-of-run keys such as
        // "U0000e7cf" and "U0000e7d0" mixed in. The runs go first from U+E6D9 up to U+E732, then
        // from U+E66A up to U+E6D8, then from U+E634 up to U+E669. Each value is again the one
        // char its key names. The runs keep each range easy to scan by eye, but the map itself
        // keeps no order.
        iconMap.put("U0000e7cf", "\ue7cf");
        iconMap.put("U0000e6d9", "\ue6d9");
        iconMap.put("U0000e6da", "\ue6da");
        iconMap.put("U0000e6db", "\ue6db");
        iconMap.put("U0000e6dc", "\ue6dc");
        iconMap.put("U0000e6dd", "\ue6dd");
        iconMap.put("U0000e6de", "\ue6de");
        iconMap.put("U0000e6df", "\ue6df");
        iconMap.put("U0000e6e0", "\ue6e0");
        iconMap.put("U0000e6e1", "\ue6e1");
        iconMap.put("U0000e6e2", "\ue6e2");
        iconMap.put("U0000e6e3", "\ue6e3");
        iconMap.put("U0000e6e4", "\ue6e4");
        iconMap.put("U0000e6e5", "\ue6e5");
        iconMap.put("U0000e6e6", "\ue6e6");
        iconMap.put("U0000e6e7", "\ue6e7");
        iconMap.put("U0000e6e8", "\ue6e8");
        iconMap.put("U0000e6e9", "\ue6e9");
        iconMap.put("U0000e6ea", "\ue6ea");
        iconMap.put("U0000e6eb", "\ue6eb");
        iconMap.put("U0000e6ec", "\ue6ec");
        iconMap.put("U0000e6ed", "\ue6ed");
        iconMap.put("U0000e6ee", "\ue6ee");
        iconMap.put("U0000e6ef", "\ue6ef");
        // getRCIconMap has no "U0000e6f0" entry. A lookup of this key succeeds only in this table,
        // which is one reason the two tables cannot simply be swapped for each other.
        iconMap.put("U0000e6f0", "\ue6f0");
        iconMap.put("U0000e6f1", "\ue6f1");
        iconMap.put("U0000e6f2", "\ue6f2");
        iconMap.put("U0000e6f3", "\ue6f3");
        iconMap.put("U0000e6f4", "\ue6f4");
        iconMap.put("U0000e6f5", "\ue6f5");
        iconMap.put("U0000e6f6", "\ue6f6");
        iconMap.put("U0000e6f7", "\ue6f7");
        iconMap.put("U0000e6f8", "\ue6f8");
        iconMap.put("U0000e6f9", "\ue6f9");
        iconMap.put("U0000e6fa", "\ue6fa");
        iconMap.put("U0000e6fb", "\ue6fb");
        iconMap.put("U0000e6fc", "\ue6fc");
        iconMap.put("U0000e6fd", "\ue6fd");
        iconMap.put("U0000e6fe", "\ue6fe");
        iconMap.put("U0000e6ff", "\ue6ff");
        iconMap.put("U0000e700", "\ue700");
        iconMap.put("U0000e701", "\ue701");
        iconMap.put("U0000e702", "\ue702");
        iconMap.put("U0000e703", "\ue703");
        iconMap.put("U0000e704", "\ue704");
        iconMap.put("U0000e705", "\ue705");
        iconMap.put("U0000e706", "\ue706");
        iconMap.put("U0000e707", "\ue707");
        iconMap.put("U0000e708", "\ue708");
        iconMap.put("U0000e709", "\ue709");
        iconMap.put("U0000e70a", "\ue70a");
        iconMap.put("U0000e70b", "\ue70b");
        iconMap.put("U0000e70c", "\ue70c");
        iconMap.put("U0000e70d", "\ue70d");
        // Like "U0000e6f0" above and "U0000e732" at the end of this run, this key exists only in
        // this table and not in getRCIconMap.
        iconMap.put("U0000e70e", "\ue70e");
        iconMap.put("U0000e70f", "\ue70f");
        iconMap.put("U0000e710", "\ue710");
        iconMap.put("U0000e711", "\ue711");
        iconMap.put("U0000e712", "\ue712");
        iconMap.put("U0000e713", "\ue713");
        iconMap.put("U0000e714", "\ue714");
        iconMap.put("U0000e715", "\ue715");
        iconMap.put("U0000e716", "\ue716");
        iconMap.put("U0000e717", "\ue717");
        iconMap.put("U0000e718", "\ue718");
        iconMap.put("U0000e719", "\ue719");
        iconMap.put("U0000e71a", "\ue71a");
        iconMap.put("U0000e71b", "\ue71b");
        iconMap.put("U0000e71c", "\ue71c");
        iconMap.put("U0000e71d", "\ue71d");
        iconMap.put("U0000e71e", "\ue71e");
        iconMap.put("U0000e71f", "\ue71f");
        iconMap.put("U0000e720", "\ue720");
        iconMap.put("U0000e721", "\ue721");
        iconMap.put("U0000e722", "\ue722");
        iconMap.put("U0000e723", "\ue723");
        iconMap.put("U0000e724", "\ue724");
        iconMap.put("U0000e725", "\ue725");
        iconMap.put("U0000e726", "\ue726");
        iconMap.put("U0000e727", "\ue727");
        iconMap.put("U0000e728", "\ue728");
        iconMap.put("U0000e729", "\ue729");
        iconMap.put("U0000e72a", "\ue72a");
        iconMap.put("U0000e72b", "\ue72b");
        iconMap.put("U0000e72c", "\ue72c");
        iconMap.put("U0000e72d", "\ue72d");
        iconMap.put("U0000e72e", "\ue72e");
        iconMap.put("U0000e72f", "\ue72f");
        iconMap.put("U0000e730", "\ue730");
        iconMap.put("U0000e731", "\ue731");
        iconMap.put("U0000e732", "\ue732");
        iconMap.put("U0000e66a", "\ue66a");
        iconMap.put("U0000e66b", "\ue66b");
        iconMap.put("U0000e66c", "\ue66c");
        iconMap.put("U0000e66d", "\ue66d");
        iconMap.put("U0000e66e", "\ue66e");
        iconMap.put("U0000e66f", "\ue66f");
        iconMap.put("U0000e670", "\ue670");
        iconMap.put("U0000e671", "\ue671");
        iconMap.put("U0000e672", "\ue672");
        iconMap.put("U0000e673", "\ue673");
        iconMap.put("U0000e674", "\ue674");
        iconMap.put("U0000e675", "\ue675");
        iconMap.put("U0000e676", "\ue676");
        iconMap.put("U0000e677", "\ue677");
        iconMap.put("U0000e678", "\ue678");
        iconMap.put("U0000e679", "\ue679");
        iconMap.put("U0000e67a", "\ue67a");
        iconMap.put("U0000e67b", "\ue67b");
        iconMap.put("U0000e67c", "\ue67c");
        iconMap.put("U0000e67d", "\ue67d");
        iconMap.put("U0000e67e", "\ue67e");
        iconMap.put("U0000e67f", "\ue67f");
        iconMap.put("U0000e680", "\ue680");
        iconMap.put("U0000e681", "\ue681");
        iconMap.put("U0000e682", "\ue682");
        iconMap.put("U0000e683", "\ue683");
        iconMap.put("U0000e684", "\ue684");
        iconMap.put("U0000e685", "\ue685");
        iconMap.put("U0000e686", "\ue686");
        iconMap.put("U0000e687", "\ue687");
        iconMap.put("U0000e688", "\ue688");
        iconMap.put("U0000e689", "\ue689");
        iconMap.put("U0000e68a", "\ue68a");
        iconMap.put("U0000e68b", "\ue68b");
        iconMap.put("U0000e68c", "\ue68c");
        iconMap.put("U0000e68d", "\ue68d");
        iconMap.put("U0000e68e", "\ue68e");
        iconMap.put("U0000e68f", "\ue68f");
        iconMap.put("U0000e690", "\ue690");
        iconMap.put("U0000e691", "\ue691");
        iconMap.put("U0000e692", "\ue692");
        iconMap.put("U0000e693", "\ue693");
        iconMap.put("U0000e694", "\ue694");
        iconMap.put("U0000e695", "\ue695");
        iconMap.put("U0000e696", "\ue696");
        iconMap.put("U0000e697", "\ue697");
        iconMap.put("U0000e698", "\ue698");
        iconMap.put("U0000e699", "\ue699");
        iconMap.put("U0000e69a", "\ue69a");
        iconMap.put("U0000e69b", "\ue69b");
        iconMap.put("U0000e69c", "\ue69c");
        iconMap.put("U0000e69d", "\ue69d");
        iconMap.put("U0000e69e", "\ue69e");
        iconMap.put("U0000e69f", "\ue69f");
        iconMap.put("U0000e6a0", "\ue6a0");
        iconMap.put("U0000e6a1", "\ue6a1");
        // Breaks the surrounding run with an E7Dx code point. Placement inside a run has no
        // meaning for the map; the key alone decides lookup.
        iconMap.put("U0000e7d0", "\ue7d0");
        iconMap.put("U0000e6a2", "\ue6a2");
        iconMap.put("U0000e6a3", "\ue6a3");
        iconMap.put("U0000e6a4", "\ue6a4");
        iconMap.put("U0000e6a5", "\ue6a5");
        iconMap.put("U0000e6a6", "\ue6a6");
        iconMap.put("U0000e6a7", "\ue6a7");
        iconMap.put("U0000e6a8", "\ue6a8");
        iconMap.put("U0000e6a9", "\ue6a9");
        iconMap.put("U0000e6aa", "\ue6aa");
        iconMap.put("U0000e6ab", "\ue6ab");
        iconMap.put("U0000e6ac", "\ue6ac");
        iconMap.put("U0000e6ad", "\ue6ad");
        iconMap.put("U0000e6ae", "\ue6ae");
        iconMap.put("U0000e6af", "\ue6af");
        iconMap.put("U0000e6b0", "\ue6b0");
        iconMap.put("U0000e6b1", "\ue6b1");
        iconMap.put("U0000e6b2", "\ue6b2");
        iconMap.put("U0000e6b3", "\ue6b3");
        iconMap.put("U0000e6b4", "\ue6b4");
        iconMap.put("U0000e6b5", "\ue6b5");
        iconMap.put("U0000e6b6", "\ue6b6");
        iconMap.put("U0000e6b7", "\ue6b7");
        iconMap.put("U0000e6b8", "\ue6b8");
        iconMap.put("U0000e6b9", "\ue6b9");
        iconMap.put("U0000e6ba", "\ue6ba");
        iconMap.put("U0000e6bb", "\ue6bb");
        iconMap.put("U0000e6bc", "\ue6bc");
        iconMap.put("U0000e6bd", "\ue6bd");
        iconMap.put("U0000e6be", "\ue6be");
        iconMap.put("U0000e6bf", "\ue6bf");
        iconMap.put("U0000e6c0", "\ue6c0");
        iconMap.put("U0000e6c1", "\ue6c1");
        iconMap.put("U0000e6c2", "\ue6c2");
        iconMap.put("U0000e6c3", "\ue6c3");
        iconMap.put("U0000e6c4", "\ue6c4");
        iconMap.put("U0000e6c5", "\ue6c5");
        iconMap.put("U0000e6c6", "\ue6c6");
        iconMap.put("U0000e6c7", "\ue6c7");
        iconMap.put("U0000e6c8", "\ue6c8");
        iconMap.put("U0000e6c9", "\ue6c9");
        iconMap.put("U0000e6ca", "\ue6ca");
        iconMap.put("U0000e6cb", "\ue6cb");
        iconMap.put("U0000e6cc", "\ue6cc");
        iconMap.put("U0000e6cd", "\ue6cd");
        iconMap.put("U0000e6ce", "\ue6ce");
        iconMap.put("U0000e6cf", "\ue6cf");
        iconMap.put("U0000e6d0", "\ue6d0");
        iconMap.put("U0000e6d1", "\ue6d1");
        iconMap.put("U0000e6d2", "\ue6d2");
        iconMap.put("U0000e6d3", "\ue6d3");
        iconMap.put("U0000e6d4", "\ue6d4");
        iconMap.put("U0000e6d5", "\ue6d5");
        iconMap.put("U0000e6d6", "\ue6d6");
        iconMap.put("U0000e6d7", "\ue6d7");
        iconMap.put("U0000e6d8", "\ue6d8");
        // A few scattered E7xx keys sit between the second and third runs. They follow the same
        // key-to-char rule as every other code-point entry.
        iconMap.put("U0000e778", "\ue778");
        iconMap.put("U0000e785", "\ue785");
        iconMap.put("U0000e7dc", "\ue7dc");
        iconMap.put("U0000e7a4", "\ue7a4");
        // The third run starts here and climbs from U+E634 to U+E669, filling the range just below
        // where the second run began.
        iconMap.put("U0000e634", "\ue634");
        iconMap.put("U0000e635", "\ue635");
        iconMap.put("U0000e636", "\ue636");
        iconMap.put("U0000e637", "\ue637");
        iconMap.put("U0000e638", "\ue638");
        iconMap.put("U0000e639", "\ue639");
        iconMap.put("U0000e63a", "\ue63a");
        iconMap.put("U0000e63b", "\ue63b");
        iconMap.put("U0000e63c", "\ue63c");
        iconMap.put("U0000e63d", "\ue63d");
        iconMap.put("U0000e63e", "\ue63e");
        iconMap.put("U0000e63f", "\ue63f");
        iconMap.put("U0000e640", "\ue640");
        iconMap.put("U0000e641", "\ue641");
        iconMap.put("U0000e642", "\ue642");
        iconMap.put("U0000e643", "\ue643");
        iconMap.put("U0000e644", "\ue644");
        iconMap.put("U0000e645", "\ue645");
        iconMap.put("U0000e646", "\ue646");
        iconMap.put("U0000e647", "\ue647");
        iconMap.put("U0000e648", "\ue648");
        iconMap.put("U0000e649", "\ue649");
        iconMap.put("U0000e64a", "\ue64a");
        iconMap.put("U0000e64b", "\ue64b");
        iconMap.put("U0000e64c", "\ue64c");
        iconMap.put("U0000e64d", "\ue64d");
        iconMap.put("U0000e64e", "\ue64e");
        iconMap.put("U0000e64f", "\ue64f");
        iconMap.put("U0000e650", "\ue650");
        iconMap.put("U0000e651", "\ue651");
        iconMap.put("U0000e652", "\ue652");
        iconMap.put("U0000e653", "\ue653");
        iconMap.put("U0000e654", "\ue654");
        iconMap.put("U0000e655", "\ue655");
        iconMap.put("U0000e656", "\ue656");
        iconMap.put("U0000e657", "\ue657");
        iconMap.put("U0000e658", "\ue658");
        iconMap.put("U0000e659", "\ue659");
        iconMap.put("U0000e65a", "\ue65a");
        iconMap.put("U0000e65b", "\ue65b");
        iconMap.put("U0000e65c", "\ue65c");
        iconMap.put("U0000e65d", "\ue65d");
        iconMap.put("U0000e65e", "\ue65e");
        iconMap.put("U0000e65f", "\ue65f");
        iconMap.put("U0000e660", "\ue660");
        iconMap.put("U0000e661", "\ue661");
        iconMap.put("U0000e662", "\ue662");
        iconMap.put("U0000e663", "\ue663");
        iconMap.put("U0000e664", "\ue664");
        iconMap.put("U0000e665", "\ue665");
        iconMap.put("U0000e666", "\ue666");
        iconMap.put("U0000e667", "\ue667");
        iconMap.put("U0000e668", "\ue668");
        iconMap.put("U0000e669", "\ue669");
        // Scattered keys follow again, including chars outside the E6xx to E8xx area such as
        // U+EAA4 below. Their key format and pairing are the same as in the runs.
        iconMap.put("U0000e76c", "\ue76c");
        iconMap.put("U0000e7dd", "\ue7dd");
        iconMap.put("U0000e7eb", "\ue7eb");
        iconMap.put("U0000e7d1", "\ue7d1");
        iconMap.put("U0000e75e", "\ue75e");
        iconMap.put("U0000eaa4", "\ueaa4");
        iconMap.put("U0000e7d2", "\ue7d2");
        iconMap.put("U0000e74d", "\ue74d");
        iconMap.put("U0000e797", "\ue797");
        iconMap.put("U0000e77a", "\ue77a");
        iconMap.put("U0000e759", "\ue759");
        iconMap.put("U0000e7de", "\ue7de");
        iconMap.put("U0000e770", "\ue770");
        iconMap.put("U0000e937", "\ue937");
        iconMap.put("U0000e78b", "\ue78b");
        iconMap.put("U0000e939", "\ue939");
        iconMap.put("U0000e7e0", "\ue7e0");
        iconMap.put("U0000e757", "\ue757");
        iconMap.put("U0000e7d3", "\ue7d3");
        iconMap.put("U0000e7f2", "\ue7f2");
        iconMap.put("U0000e755", "\ue755");
        iconMap.put("U0000e799", "\ue799");
        iconMap.put("U0000e736", "\ue736");
        iconMap.put("U0000e737", "\ue737");
        iconMap.put("U0000e73a", "\ue73a");
        iconMap.put("U0000e73b", "\ue73b");
        iconMap.put("U0000e74c", "\ue74c");
        iconMap.put("U0000e7b6", "\ue7b6");
        iconMap.put("U0000e746", "\ue746");
        iconMap.put("U0000e7e1", "\ue7e1");
        iconMap.put("U0000e756", "\ue756");
        iconMap.put("U0000e819", "\ue819");
        iconMap.put("U0000e79e", "\ue79e");
        iconMap.put("U0000e826", "\ue826");
        iconMap.put("U0000e776", "\ue776");
        iconMap.put("U0000e82a", "\ue82a");
        iconMap.put("U0000e77c", "\ue77c");
        iconMap.put("U0000e77d", "\ue77d");
        iconMap.put("U0000e77e", "\ue77e");
        iconMap.put("U0000e93a", "\ue93a");
        iconMap.put("U0000e93b", "\ue93b");
        iconMap.put("U0000e93c", "\ue93c");
        iconMap.put("U0000e802", "\ue802");
        iconMap.put("U0000e803", "\ue803");
        iconMap.put("U0000e79f", "\ue79f");
        iconMap.put("U0000e7e9", "\ue7e9");
        iconMap.put("U0000e78c", "\ue78c");
        iconMap.put("U0000e7ec", "\ue7ec");
        iconMap.put("U0000e7d4", "\ue7d4");
        iconMap.put("U0000e8bb", "\ue8bb");
        iconMap.put("U0000e790", "\ue790");
        iconMap.put("U0000e7e2", "\ue7e2");
        iconMap.put("U0000e78d", "\ue78d");
        iconMap.put("U0000e7bd", "\ue7bd");
        iconMap.put("U0000e7be", "\ue7be");
        iconMap.put("U0000e7bf", "\ue7bf");
        iconMap.put("U0000e7c0", "\ue7c0");
        iconMap.put("U0000e7c1", "\ue7c1");
        iconMap.put("U0000e7c2", "\ue7c2");
        iconMap.put("U0000e7c3", "\ue7c3");
        iconMap.put("U0000e7c4", "\ue7c4");
        iconMap.put("U0000e7c5", "\ue7c5");
        iconMap.put("U0000e7d5", "\ue7d5");
        iconMap.put("U0000e7ed", "\ue7ed");
        iconMap.put("U0000e7ee", "\ue7ee");
        iconMap.put("U0000e7d6", "\ue7d6");
        iconMap.put("U0000e7ae", "\ue7ae");
        iconMap.put("U0000e7af", "\ue7af");
        iconMap.put("U0000e7aa", "\ue7aa");
        iconMap.put("U0000e7ab", "\ue7ab");
        iconMap.put("U0000e7ac", "\ue7ac");
        iconMap.put("U0000e7d7", "\ue7d7");
        iconMap.put("U0000e7d8", "\ue7d8");
        iconMap.put("U0000e7df", "\ue7df");
        iconMap.put("U0000e7fa", "\ue7fa");
        iconMap.put("U0000e801", "\ue801");
        // "U0000e80e" through "U0000e818" are added out of numeric order, for example e814 before
        // e813. As with every put here, the order does not change the resulting map. A put with a
        // key that is already present would replace its value with the later one, and put does not
        // report this.
        iconMap.put("U0000e80e", "\ue80e");
        iconMap.put("U0000e80f", "\ue80f");
        iconMap.put("U0000e810", "\ue810");
        iconMap.put("U0000e814", "\ue814");
        iconMap.put("U0000e813", "\ue813");
        iconMap.put("U0000e812", "\ue812");
        iconMap.put("U0000e811", "\ue811");
        iconMap.put("U0000e81b", "\ue81b");
        iconMap.put("U0000e81a", "\ue81a");
        iconMap.put("U0000e818", "\ue818");
        // "U0000eb49", "U0000eb26" and "U0000eb25" are among the highest code points in this
        // table. Each is still a single char below U+FFFF, so value.length() remains 1.
        iconMap.put("U0000eb49", "\ueb49");
        iconMap.put("U0000eb26", "\ueb26");
        iconMap.put("U0000eb25", "\ueb25");
        iconMap.put("U0000e817", "\ue817");
        iconMap.put("U0000e816", "\ue816");
        // "U0000e815" is also in getRCIconMap with the same value. This is one more key where the
        // two tables agree exactly.
        iconMap.put("U0000e815", "\ue815");
        // Returns the fully built map. Nothing here caches it, so every call's result is separate
        // from all other results and from getRCIconMap's.
        return iconMap;
    }
}
