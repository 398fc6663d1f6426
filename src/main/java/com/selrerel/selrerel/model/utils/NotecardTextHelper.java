/*
 * Converts notecard text between raw HTML, Android spanned text and plain strings using the rich
 * text editor library's converters. getRawCards extracts the body of each paragraph element, and
 * wrapCardInTags produces such an element. getPlainText and splitHtmlText parse HTML through a
 * converter and a media factory that are created on first use and then shared in static fields.
 */
package com.selrerel.selrerel.model.utils;

import android.text.Editable;
import android.text.SpannableStringBuilder;

import com.onegravity.rteditor.api.RTMediaFactory;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.format.RTHtml;
import com.onegravity.rteditor.api.media.RTAudio;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.api.media.RTVideo;
import com.onegravity.rteditor.converter.ConverterHtmlToSpanned;
import com.onegravity.rteditor.converter.ConverterHtmlToText;
import com.onegravity.rteditor.converter.ConverterSpannedToHtml;
import com.selrerel.selrerel.model.constants.SelreRel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NotecardTextHelper {

  private static final String HTML_HEADER = "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\">";
  /**
   * Non-greedy, so each match takes the shortest body up to the next closing tag. The opening tag
   * needs at least one character after "p", which the style attribute written by wrapCardInTags
   * provides.
   */
  private static final Pattern TAG_REGEX = Pattern.compile("<p.+?>(.+?)</p>");

  private static ConverterHtmlToSpanned htmlToSpanned;
  private static RTMediaFactory<RTImage, RTAudio, RTVideo> mMediaFactory;

  // Get all cards from raw HTML
  public static List<String> getRawCards(String rawText) {
    List<String> cards = new ArrayList<>();
    // Newlines are removed first because "." does not cross line breaks. \P{Print} then strips
    // non-printable characters, keeping printable non-ASCII letters.
    Matcher matcher = TAG_REGEX.matcher(rawText.replaceAll("\n", "").replaceAll("(?U)\\P{Print}", ""));
    while (matcher.find()) {
      String text = matcher.group(1).trim();
      // Cards that are empty after trimming are dropped.
      if (!"".equals(text)) cards.add(text);
    }
    return cards;
  }

  // Wrap raw card in <p> HTML tags
  public static String wrapCardInTags(String rawText) {
    return String.format(Locale.US, "<p style=\" \">%s</p>", rawText);
  }

  // Get plain text from HTML
  @SuppressWarnings("unchecked")
  public static String getPlainText(String rawText) {
    // Created on the first call and reused by later calls here and in splitHtmlText.
    if(mMediaFactory == null) mMediaFactory = new RTMediaFactoryImpl(SelreRel.getApp().ctx(), true);
    if (htmlToSpanned == null) {
      htmlToSpanned = new ConverterHtmlToSpanned();
    }

    RTHtml rth = new RTHtml(rawText);
    try {
      return htmlToSpanned.convert(rth, mMediaFactory).getText().toString();
    } catch (Exception e) {
      // Any conversion failure falls back to the library's direct HTML-to-text conversion.
      return ConverterHtmlToText.convert(rawText);
    }
  }

  // Get HTML from spanned
  public static String getSpannedToHtml(Editable spanned) {
    RTHtml rth = new ConverterSpannedToHtml().convert(spanned, RTFormat.HTML);
    return rth.getText();
  }

  // Split HTML text
  @SuppressWarnings("unchecked")
  public static String splitHtmlText(String plainText, int splitFrom, int splitTo) {
    if(mMediaFactory == null) mMediaFactory = new RTMediaFactoryImpl(SelreRel.getApp().ctx(), true);
    if (htmlToSpanned == null) {
      htmlToSpanned = new ConverterHtmlToSpanned();
    }
    RTHtml rth1 = new RTHtml(plainText);
    // The input is parsed as HTML. splitFrom and splitTo index the converted spanned text, not the
    // HTML string, and out-of-range values make subSequence throw.
    CharSequence spannedText = htmlToSpanned.convert(rth1, mMediaFactory).getText().subSequence(splitFrom, splitTo);
    // The slice is wrapped in a SpannableStringBuilder and converted back to HTML, with
    // surrounding whitespace trimmed.
    return new ConverterSpannedToHtml().convert(new SpannableStringBuilder(spannedText), RTFormat.HTML).getText().trim();
  }

  // Build header for rich text in html
  public static String buildHtmlHeader() {
    return HTML_HEADER;
  }

}
