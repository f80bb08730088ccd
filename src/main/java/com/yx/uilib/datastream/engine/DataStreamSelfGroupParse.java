/*
 * Saves a named group of data stream IDs as a small XML file and reads such a file back. The file
 * is a root element holding one DATA_STREAM_ID element per ID, in list order. readDataStream
 * returns the text of those elements in document order and ignores every other element.
 */
package com.yx.uilib.datastream.engine;

import android.util.Xml;

import com.yx.uilib.exception.DirNotExistsException;
import com.yx.uilib.exception.FileExistsException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class DataStreamSelfGroupParse {
	public static boolean saveGroup(String dir, String groupName, List<String> ids)
			throws DirNotExistsException, FileExistsException, IOException {
		File f = new File(dir);
		if (!f.exists()) {
			throw new DirNotExistsException(dir + "not exists");
		}
		File file = new File(f, groupName);
		// An existing file with the group name is never overwritten; the method throws instead.
		if (file.exists()) {
			throw new FileExistsException(file + "exists");
		}

		FileOutputStream out = new FileOutputStream(file);

		final XmlSerializer xmlSerializer = Xml.newSerializer();
		xmlSerializer.setOutput(out, "UTF-8");
		xmlSerializer.startDocument("UTF-8", true);
		xmlSerializer.startTag(null, "root");
		// An empty ids list writes a root element with no children, which reads back as an empty
		// list.
		for (String id : ids) {
			xmlSerializer.startTag(null, "DATA_STREAM_ID");
			xmlSerializer.text(id);
			xmlSerializer.endTag(null, "DATA_STREAM_ID");
		}
		xmlSerializer.endTag(null, "root");
		xmlSerializer.endDocument();

		out.flush();
		out.close();

		// Every normal path returns true; failures surface only as exceptions.
		return true;
	}

	public static List<String> readDataStream(File file) throws IOException, XmlPullParserException {

		List<String> ids = new ArrayList<>();
		XmlPullParser pullParser = Xml.newPullParser();

		FileInputStream in = new FileInputStream(file);
		try {
		pullParser.setInput(in, "UTF-8");
		int event = pullParser.getEventType();

		while (event != XmlPullParser.END_DOCUMENT) {
			switch (event) {
			case XmlPullParser.START_DOCUMENT:

				break;
			case XmlPullParser.START_TAG:
				String name = pullParser.getName();
				if ("DATA_STREAM_ID".equals(name)) {
					// nextText reads the element's text and moves to its END_TAG, so the next()
					// call below continues after the element. A DATA_STREAM_ID that contains child
					// elements makes nextText throw.
					String nextText = pullParser.nextText();
					ids.add(nextText);
				}
				break;
			case XmlPullParser.END_TAG:
				break;
			default:
				break;
			}
			event = pullParser.next();
		}
		} finally {
			in.close();
		}
		return ids;
	}
}
