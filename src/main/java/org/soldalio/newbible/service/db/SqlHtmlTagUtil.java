package org.soldalio.newbible.service.db;

/**
 * Names of the HTML markup stored in the Bible text: words of Jesus are wrapped in a font tag with
 * a color attribute (red letters), and words added by the translators in em tags (italics).
 */
public class SqlHtmlTagUtil {

    private SqlHtmlTagUtil() {
    }

    public static class HtmlTags {

        private HtmlTags() {
        }

        public enum Attribute {
            COLOR
        }

        public enum Tag {
            EM
        }
    }
}
