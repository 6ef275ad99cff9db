/*
 * A no-op RatePrompt.ResultCallback for callers that must pass one but need no outcome.
 */
package app.ui.callbacks;

import app.rating.RatePrompt;

/**
 * Ignores the result, so the prompt outcome changes nothing here.
 */
public final class EmptyRateResultCallback implements RatePrompt.ResultCallback {
    @Override
    public void onResult(final boolean isLike) {
    }
}
