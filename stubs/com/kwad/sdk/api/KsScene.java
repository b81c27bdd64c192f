/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which no registry here serves and whose
 * ads cannot run here: after init, every load answers "no ad" through the listener the app gives.
 */
package com.kwad.sdk.api;

public class KsScene {
    private final long posId;

    private KsScene(long posId) {
        this.posId = posId;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder screenOrientation(int orientation) {
            return this;
        }

        public KsScene build() {
            return new KsScene(posId);
        }
    }
}
