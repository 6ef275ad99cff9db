package app.ui.callbacks;

import lifecycle.ViewModelFactory;
import lifecycle.ViewModelInstance;

import storage.LocalStorageData;

import runtime.KotlinIntrinsics;

/**
 * Hands the same LocalStorageData to every view model it creates.
 */
public final class VideoSelectionViewModelFactory extends ViewModelFactory {
    public final LocalStorageData localStorageData;

    public VideoSelectionViewModelFactory(final LocalStorageData localStorageData) {
        super();
        KotlinIntrinsics.checkNotNullParameter(localStorageData, "localStorageData");
        this.localStorageData = localStorageData;
    }

    /**
     * Ignores modelClass and always builds a VideoSelectionViewModel; asking for another class
     * fails with ClassCastException at the caller.
     */
    @Override
    public <T extends ViewModelInstance> T create(final Class<T> modelClass) {
        return (T) new VideoSelectionViewModel(localStorageData);
    }
}
