/*
 * Tests the rich-document layer without any UI. RDContentBuilder parses XML files under
 * src/main/assets, or in-memory streams, into chapter, multitext, voice-info and voice-section
 * nodes. Each node's readFromElement reports an RDError code, and the comment and favourite stores
 * answer queries about several items at once. The file paths are relative, so the tests expect to
 * run from the module root. Bad input comes back as null results, not exceptions.
 */
package com.zenronia.honeypeach.richdoc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reading the XML documents, the element error codes, and the stores' queries of several items.
 */
@RunWith(RobolectricTestRunner.class)
public class RichDocTest {

	private static InputStream stream(String xml) {
		// The bytes are UTF-8, which an XML parser assumes when there is no declaration.
		return new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8));
	}

	private static Element element(String xml) throws Exception {
		// A DOM snippet lets a node's readFromElement be called on one element, skipping the
		// builder.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream(xml))
				.getDocumentElement();
	}

	@Test
	public void textContentFromFileAndStream() {
		RDTextContent root = RDContentBuilder.buildTextContent(new File("src/main/assets/r000.xml"));
		// r000.xml holds three chapters.
		assertEquals(3, root.rdNodeList.size());
		RDChapter first = (RDChapter)root.rdNodeList.get(0);
		assertEquals(RDNode.NodeType_Chapter, first.getNodeType());
		assertEquals("c01", first.entityId);
		assertEquals("Greetings", first.chapterText);

		// A chapter without an id is dropped; a body adds each of its multitexts. A text whose
		// first child is a comment keeps its words, and a lone newline stays as it is.
		RDTextContent mixed = RDContentBuilder.buildTextContent(stream("<textcontent>"
				+ "<chapter>no id</chapter><chapter entityid='x'/>"
				+ "<body><multitext id='x_1'><text>a</text><text><!--c-->b</text><text>\n</text>"
				+ "</multitext><multitext id='x_2'/></body></textcontent>"));
		// Of the five elements three remain: chapter x and multitexts x_1 and x_2.
		assertEquals(3, mixed.rdNodeList.size());
		// A chapter with no text keeps an empty chapterText, not null.
		assertEquals("", ((RDChapter)mixed.rdNodeList.get(0)).chapterText);
		assertEquals("ab\n", ((RDMultiText)mixed.rdNodeList.get(1)).toSpanString().toString());
		assertEquals("Food", ((RDChapter)RDContentBuilder.buildTextContent(stream("<textcontent>"
				+ "<chapter entityid='y'><!--c-->Food</chapter></textcontent>")).rdNodeList.get(0)).chapterText);
		assertEquals("x_2", ((RDMultiText)mixed.rdNodeList.get(2)).mtId);
		// An empty multitext still becomes a node and renders as empty text.
		assertEquals("", ((RDMultiText)mixed.rdNodeList.get(2)).toSpanString().toString());

		// The results are null for a wrong root element, for XML that does not parse and for a
		// missing file.
		assertNull(RDContentBuilder.buildTextContent(stream("<voiceinfo/>")));
		assertNull(RDContentBuilder.buildTextContent(stream("<textcontent>")));
		assertNull(RDContentBuilder.buildTextContent(new File("src/main/assets/none.xml")));
	}

	@Test
	public void multiTextById() throws Exception {
		RDMultiText mt = RDContentBuilder.buildRDMultiText(
				new FileInputStream("src/main/assets/c02.xml"), "c02_3");
		SpannableString text = mt.toSpanString();
		assertEquals("ごめんなさい (gomen nasai) I am sorry (to friends)", text.toString());
		// The first six characters, the Japanese words, carry one colour span.
		assertEquals(1, text.getSpans(0, 6, ForegroundColorSpan.class).length);
		assertEquals(0, text.getSpans(6, 20, StyleSpan.class).length);
		UnderlineSpan[] underline = text.getSpans(0, text.length(), UnderlineSpan.class);
		assertEquals(1, underline.length);
		// The underline begins at the space before "(to friends)", so it covers only that trailing
		// note.
		assertEquals(text.length() - " (to friends)".length(), text.getSpanStart(underline[0]));

		assertNull(RDContentBuilder.buildRDMultiText(
				new FileInputStream("src/main/assets/c02.xml"), "c02_9"));
		// An id holding a quote mark also just gives null.
		assertNull(RDContentBuilder.buildRDMultiText(
				new FileInputStream("src/main/assets/c02.xml"), "it's"));
	}

	@Test
	public void voiceInfoAndVoiceContent() {
		RDVoiceInfo info = RDContentBuilder.buildVoiceInfo(
				stream("<voiceinfo><part>v1</part><part/><part>v2</part></voiceinfo>"));
		// Empty part elements are skipped.
		assertEquals(List.of("v1", "v2"), info.partList);
		assertNull(RDContentBuilder.buildVoiceInfo(stream("<voicecontent/>")));

		RDVoiceContent voice = RDContentBuilder.buildVoiceContent(stream("<voicecontent>"
				+ "<vsection id='s1' src='a.ogg' end='900'/>"
				+ "<vsection id='bad' start='5' end='5'/>"
				+ "<vsection id='s2' type='u' src='http://localhost/b' start='900' end='1500'/>"
				+ "</voicecontent>"));
		// The section whose start equals its end is dropped; s1 stays even though it has no start.
		assertEquals(2, voice.vsList.size());
		assertEquals(1, voice.searchVSectionIndex("s2"));
		assertEquals(RDVSection.Type.URL, voice.vsList.get(1).type);
		// Index 1 is s2 once bad is dropped, and its start reads as 900.
		assertEquals(900, voice.vsList.get(1).start);
		// Both an id that was dropped and a null id give -1.
		assertEquals(-1, voice.searchVSectionIndex("bad"));
		assertEquals(-1, voice.searchVSectionIndex(null));
		assertNull(RDContentBuilder.buildVoiceContent(stream("<voiceinfo/>")));
	}

	@Test
	public void invalidElementsGiveTheirErrorCodes() throws Exception {
		// Each node checks the tag name first and its id second, before any other attribute.
		assertEquals(RDError.RD_ELEM_NOTMATCH, new RDChapter().readFromElement(element("<body/>")));
		assertEquals(RDError.RD_FATAL_INVALID_CHAPTERID,
				new RDChapter().readFromElement(element("<chapter>t</chapter>")));
		assertEquals(RDError.RD_ELEM_NOTMATCH, new RDMultiText().readFromElement(element("<text/>")));
		assertEquals(RDError.RD_FATAL_INVALID_MTID,
				new RDMultiText().readFromElement(element("<multitext><text>t</text></multitext>")));

		RDVSection section = new RDVSection();
		assertEquals(RDError.RD_ELEM_NOTMATCH, section.readFromElement(element("<part/>")));
		assertEquals(RDError.RD_FATAL_INVALID_VSECID,
				section.readFromElement(element("<vsection end='3'/>")));
		// start must not be negative; end must be present and not below start.
		assertEquals(RDError.RD_VSECSTART_INVALID,
				section.readFromElement(element("<vsection id='a' start='-1' end='3'/>")));
		assertEquals(RDError.RD_VSECEND_INVALID,
				section.readFromElement(element("<vsection id='a' start='1'/>")));
		assertEquals(RDError.RD_VSECEND_INVALID,
				section.readFromElement(element("<vsection id='a' start='4' end='3'/>")));
		// start may be left out, and type "e" maps to External; the same section object is reused
		// across all of these reads.
		assertEquals(RDError.RD_SUCCESS,
				section.readFromElement(element("<vsection id='a' type='e' end='3'/>")));
		assertEquals(RDVSection.Type.External, section.type);
	}

	@Test
	public void storesAnswerForSeveralItems() {
		Context context = RuntimeEnvironment.getApplication();
		RDCommentContent comments = new RDCommentContent(context);
		comments.setComment("c01", "c01_2", "polite");
		comments.setComment("c01", "c01_3", "evening");
		// Setting an empty comment clears the stored state: c01_3 then reads as not commented, and
		// its text as empty.
		comments.setComment("c01", "c01_3", "");
		assertArrayEquals(new boolean[] {false, true, false},
				comments.getCommentState("c01", new String[] {"c01_1", "c01_2", "c01_3"}));
		assertEquals("", comments.getComment("c01", "c01_3"));

		RDFavorateContent favourites = new RDFavorateContent(context);
		favourites.setFavoriteState("c03", "c03_1", true);
		// c01_10 is stored before c01_9, yet the list gives c01_9 first, so ids order by their
		// number and not as plain text.
		favourites.setFavoriteState("c01", "c01_10", true);
		favourites.setFavoriteState("c01", "c01_9", true);
		favourites.setFavoriteState("c01", "c01_2", true);
		favourites.setFavoriteState("c01", "c01_2", false);
		assertArrayEquals(new boolean[] {false, true, true},
				favourites.getFavoriteState("c01", new String[] {"c01_2", "c01_9", "c01_10"}));
		// The list spans chapters, c01 before c03, and leaves out c01_2 once it has been unset.
		assertEquals(List.of("c01_9", "c01_10", "c03_1"), favourites.listAllFavoriteItems());
	}
}
