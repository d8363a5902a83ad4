// Stand-in for the StringFunctions add-on library: the text between two markers.
package adr.stringfunctions;

public class stringfunctions {
    /** The text between the first start and the next end after it; "" when either is missing. */
    public String _textbetween(String text, String start, String end) {
        int i = text.indexOf(start);
        int j = i < 0 ? -1 : text.indexOf(end, i + start.length());
        return j < 0 ? "" : text.substring(i + start.length(), j);
    }
}
