/*
 * Produces the fixed CSS embedded in the head of every generated HTML list.
 * getDefaultCSSContentBetweenForHTML wraps the rule text from getDefaultCSSContent in a style
 * element. The class rules (title, name, small, note, foot, supportCol, supportCell) match the
 * markup that HTMLContentGenerator emits, so renaming one side requires changing the other.
 */
package com.galritor.h2m.data;

/**
 * This class is dedicated to generate specific styles and to add them into the result of the <code>HTMLContentGenerator</code> class.
 * @see HTMLContentGenerator
 */
public class HTMLContentStyler {

	/**
	 * Creates a code inside style tags (<code>&lt;style type=&quot;text/css&quot;&gt;&lt;/style&gt;</code>) containing the CSS styling of the document.
	 * @return The style to type between the head tags of an HTML document.
	 */
	public String getDefaultCSSContentBetweenForHTML()
	{
		String html = "      <style type=\"text/css\">\n";
		html += getDefaultCSSContent();
		html += "\n      </style>\n";
		return html;
	}
	
	/**
	 * Defines the content of a style sheet file without adding the style tags before and after, the content of this method.
	 * @return The CSS code of a style sheet.
	 * @see #getDefaultCSSContentBetweenForHTML()
	 */
	public String getDefaultCSSContent()
	{
		// A nine-space indent places each rule inside the style element's indentation.
		String indent = "         ";
		// The 100px supportCol width matches the 100px width of the support images. The 650px
		// table width bounds both columns.
		return indent + "body { font-family: Tahoma, Arial, sans-serif; font-size: 10pt; }\n"
				+ indent + "h1 { text-transform: uppercase; text-align: center;}\n"
				+ indent + "table { border-width: 0; width: 650px; border-collapse: collapse; }\n"
				+ indent + "tr { border: solid 2px black; }\n"
				+ indent + "p { margin: 2px 2px 2px 2px; padding: 0; }\n"
				+ indent + "td { vertical-align: top;\tpadding: 2px 2px 2px 2px; }\n"
				+ indent + ".title, .name { font-size: 12pt; font-weight: bold; }\n"
				+ indent + ".small { font-size: 8pt; }\n"
				+ indent + ".foot { text-align: center; width: 100%; font-size: 6pt; font-style: italic; }\n"
				+ indent + ".note { font-size: 7pt; font-style: italic; text-align: justify; margin-left : 5px; margin-right : 5px; }\n"
				+ indent + "td.supportCol { width: 100px; padding: 2px 2px 2px 2px; vertical-align: top;}\n"
				+ indent + "td.supportCell { height: 60px; }\n";
	}
}
