package di;

import app.ui.callbacks.VideoSelectionViewModelFactory;

import org.kodein.type.TypeReference;

/**
 * Captures the VideoSelectionViewModelFactory type for the dependency container.
 */
public final class ProviderTypeRef extends TypeReference<VideoSelectionViewModelFactory> {
}
