/* Stand-in for iText 5 (not served / unusable here): only the members this app calls, handed on to OpenPDF. */
package com.itextpdf.text.pdf;

import java.io.IOException;
import java.io.InputStream;

public class PdfReader extends com.lowagie.text.pdf.PdfReader {

    public PdfReader(InputStream is) throws IOException {
        super(is);
    }
}
