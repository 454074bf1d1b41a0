package oracle.help.resource;

import java.util.ListResourceBundle;

/**
 * Generic_ja.java:
 * JavaHelp UI text (ja).
 *
 *
 */

public class Generic_ja extends ListResourceBundle
{
    /**
     * A few values stay in English, such as navigator.title and navigator.printing.header. They
     * are still served from this table and not from the parent, so changing the English base text
     * does not change them. The footer places the page word after "%s1 / %s2", yet keeps both
     * tokens, and searchwin.foundtopics keeps %d at its start. The same value serves
     * searchwin.cancelbutton and canceldialog.cancel under separate keys.
     */
    private Object[][] _contents = {
        { "navigator.title",         "Help Navigator" },
        { "navigator.toolbar.limitlist", "\uff76\uff83\uff7a\uff9e\uff98\u3092\u6307\u5b9a" },
        { "navigator.tabpage.contents",  "目次" },
        { "navigator.tabpage.index",     "索引" },
        { "navigator.printing.printing", "印刷開始..." },
        { "navigator.printing.header",   "Help Contents" },
        { "navigator.printing.footer",   "%s1 / %s2ﾍﾟｰｼﾞ" },
        { "navigator.indexpage.toplabel","ｷｰﾜｰﾄﾞの最初の数文字を入力してください。" },
        { "navigator.indexpage.select",  "\uff84\uff8b\uff9f\uff6f\uff78\u3092\u9078\u629e\u3057\u3066\u300c\u958b\u304f\u300d\u3092\u30af\u30ea\u30c3\u30af\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        { "navigator.indexpage.open",    "開く" },

        { "topicwin.title",          "Help\uff84\uff8b\uff9f\uff6f\uff78\uff65\uff73\uff68\uff9d\uff84\uff9e\uff73" },

        { "searchwin.title",         "JavaHelpの検索" },
        { "searchwin.fieldlabel",    "検索する語を入力してください。" },
        { "searchwin.searchfor",     "検索条件" },
        { "searchwin.search",        "検索" },
        { "searchwin.allwords",      "すべての語が一致" },
        { "searchwin.anyword",       "いずれかの語が一致" },
        { "searchwin.selectinfo",    "\u691c\u7d22\u7d50\u679c:\uff84\uff8b\uff9f\uff6f\uff78\u3092\u9078\u629e\u3057\u3066\u300c\u958b\u304f\u300d\u3092\uff78\uff98\uff6f\uff78\u3057\u3066\u304f\u3060\u3055\u3044\u3002" },
        { "searchwin.openbutton",    "開く" },
        { "searchwin.close",         "閉じる" },

        { "searchwin.casesensitive", "大/小文字を区別" },
        { "searchwin.subset",        "\u691c\u7d22\uff76\uff83\uff7a\uff9e\uff98\u3092\u6307\u5b9a" },
        { "searchwin.help",          "ﾍﾙﾌﾟ" },
        { "searchwin.searchall",     "全体を検索" },

        /* Search Errors */
        { "searchwin.searchfailed",   "指定された文字列は検索されませんでした。" },
        { "searchwin.inprogress",     "検索しています .." },
        { "searchwin.searching",      "検索しています..." },
        { "searchwin.filenotfound",   "\uff72\uff9d\uff83\uff9e\uff6f\uff78\uff7d\uff65\uff8c\uff67\uff72\uff99\u304c\u898b\u3064\u304b\u308a\u307e\u305b\u3093\u3002" },
        { "searchwin.cancelbutton",   "取消し" },
        { "searchwin.foundtopics",    "%d項目が検索されました。" },

        // cancel dialog
        { "canceldialog.cancel",         "取消し" },
        { "canceldialog.title",         "取消しを行っています..." },


        /* about dialog */
        { "about.title",             "ﾊﾞｰｼﾞｮﾝ情報" },
        { "about.namestring",        "Oracleﾍﾙﾌﾟ" },
        { "about.copyright",         "Copyright ? Oracle Corp. 1997" },
        { "about.ok",                "OK" },

        // version suffixes
        { "version.start",           "ﾊﾞｰｼﾞｮﾝ" },
        { "version.development",     "開発中" },
        { "version.prealpha",        "Pre-Alpha" },
        { "version.alpha",           "Alpha" },
        { "version.beta",            "Beta" },
        { "version.limited",         "限定版" },
        { "version.production",      "製品版" },

    };


    /**
     * The inherited lookup calls this on first use and builds its key map from the returned rows;
     * each key must be a String.
     */
    public Object[][] getContents()
    {
        // Returns the live array rather than a copy.
        return _contents;
    }


}
