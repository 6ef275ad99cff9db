/*
 * ViewModelProvider factory that builds a VideoSelectionViewModel around the LocalStorageData
 * given at construction.
 */
package app.ui.callbacks;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import storage.LocalStorageData;

import kotlin.jvm.internal.Intrinsics;

public final class VideoSelectionViewModelFactory implements ViewModelProvider.Factory {
    public final LocalStorageData localStorageData;

    public VideoSelectionViewModelFactory(final LocalStorageData localStorageData) {
        super();
        Intrinsics.checkNotNullParameter(localStorageData, "localStorageData");
        this.localStorageData = localStorageData;
    }

    @Override
    public <T extends ViewModel> T create(final Class<T> modelClass) {
        // The requested class is not checked: a VideoSelectionViewModel is returned through an
        // unchecked cast, so callers must request that class.
        return (T) new VideoSelectionViewModel(localStorageData);
    }
}
