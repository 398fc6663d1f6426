package com.selrerel.rtf.parser.converter.text;

import com.selrerel.rtf.parser.parser.IRtfSource;
import com.selrerel.rtf.parser.rtf.Command;

import java.io.IOException;

/**
 * Text extraction over rtfparserkit's converter: processExtractedText receives the document text,
 * with paragraph and line breaks as "\n" and tabs as "\t". Subclasses may also watch the control
 * words listed in Command.
 */
public abstract class AbstractTextConverter extends com.rtfparserkit.converter.text.AbstractTextConverter {

    public void convert(IRtfSource source) throws IOException {
        super.convert(source);
    }

    @Override
    public void processCommand(com.rtfparserkit.rtf.Command command, int parameter, boolean hasParameter, boolean optional) {
        super.processCommand(command, parameter, hasParameter, optional);
        Command cmd = Command.of(command);
        if (cmd != null) {
            processCommand(cmd, parameter, hasParameter, optional);
        }
    }

    /**
     * Called after the library's own handling, for the control words in Command only.
     */
    public void processCommand(Command command, int parameter, boolean hasParameter, boolean optional) {
    }
}
