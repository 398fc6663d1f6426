package com.selrerel.rtf.parser.rtf;

/**
 * The RTF control words the app's converters react to, named as in RTF.
 */
public enum Command {
    red,
    green,
    blue,
    cf,
    pard,
    sect;

    /**
     * Null for control words not listed here.
     */
    public static Command of(com.rtfparserkit.rtf.Command command) {
        for (Command value : values()) {
            if (value.name().equals(command.name())) {
                return value;
            }
        }
        return null;
    }
}
