// Stand-in for Brigadier's literal node: matches one fixed word.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    /**
     * Public here, while Brigadier's is protected behind literal().
     */
    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    @Override
    public String argumentName() {
        return null;
    }

    @Override
    public Object parse(String word) {
        return literal.equals(word) ? word : null;
    }
}
