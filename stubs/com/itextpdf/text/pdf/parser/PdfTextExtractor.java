/* Stand-in for iText 5 (not served / unusable here): only the members this app calls, handed on to OpenPDF. */
package com.itextpdf.text.pdf.parser;

import com.itextpdf.text.pdf.PdfReader;

import java.io.IOException;

public final class PdfTextExtractor {

    private PdfTextExtractor() {
    }

    /** Text of one page, pages counted from 1. */
    public static String getTextFromPage(PdfReader reader, int page) throws IOException {
        return new com.lowagie.text.pdf.parser.PdfTextExtractor(reader).getTextFromPage(page);
    }
}
