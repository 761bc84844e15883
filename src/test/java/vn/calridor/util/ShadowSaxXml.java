/*
 * Replaces Android's Xml.parse under Robolectric with the JDK's namespace-aware SAX parser,
 * feeding the stream to the caller's ContentHandler. A configuration failure of the parser factory
 * is rethrown as a SAXException, so callers see the same exception types as before.
 */
package vn.calridor.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/** The host's part: Robolectric's Xml.parse lacks its native parser, so the JDK's SAX parses. */
@Implements(Xml.class)
public class ShadowSaxXml {
	@Implementation
	protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler handler)
			throws IOException, SAXException {
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			reader.setContentHandler(handler);
			InputSource source = new InputSource(in);
			// The enum name becomes a charset name by swapping underscores for dashes, for example
			// UTF_8 to UTF-8 and ISO_8859_1 to ISO-8859-1.
			source.setEncoding(encoding.name().replace('_', '-'));
			reader.parse(source);
		} catch (javax.xml.parsers.ParserConfigurationException e) {
			throw new SAXException(e);
		}
	}
}
