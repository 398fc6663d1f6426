package com.selrerel.selrerel.model.db.entities;

/**
 * Guide line style enum
 */
public enum GuideStyle {

    /**
     * Empty parentheses call the implicit no-argument constructor, same as writing none.
     */
    SingleLine(),
    MultipleLines()
}
