/*
 * Stand-in for the rich-text editor library's HTML preprocessing (no registry serves the library),
 * run on the HTML before the editor parses it. The stand-in's parser is Android's Html, which
 * already collapses the whitespace and line breaks of formatted HTML source, so it gives the
 * source back unchanged.
 */
package html

object HtmlTextUtils {
    @JvmStatic
    fun preprocessHtml(source: String): String = source
}
