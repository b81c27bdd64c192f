/*
 * Stand-in for Jolyglot (io.victoralbertos.jolyglot), which no registry here serves: the JSON
 * engine RxCache would persist with.
 */
package io.victoralbertos.jolyglot;

/**
 * Declares no methods here, unlike Jolyglot's, which declares the JSON conversions.
 */
public interface JolyglotGenerics {
}
