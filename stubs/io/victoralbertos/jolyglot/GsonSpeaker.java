/*
 * Stand-in for Jolyglot's Gson engine (io.victoralbertos.jolyglot), which no registry here serves.
 */
package io.victoralbertos.jolyglot;

/**
 * Empty here, unlike Jolyglot's GsonSpeaker, which serializes with Gson.
 */
public class GsonSpeaker implements JolyglotGenerics {
}
