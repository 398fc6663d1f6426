package com.selrerel.selrerel.model.constants;

/**
 * SINGLE imports the clicked file at once; MULTI builds a selection imported with one button.
 */
public enum FilePickMode {
    SINGLE,
    MULTI
}
