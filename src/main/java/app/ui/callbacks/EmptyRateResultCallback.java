package app.ui.callbacks;

import app.rating.RatePrompt;

/**
 * Ignores the result, so the prompt outcome changes nothing here.
 */
public final class EmptyAdRewardListener implements RatePrompt.ResultCallback {
    @Override
    public void onResult(final boolean rewarded) {
    }
}
