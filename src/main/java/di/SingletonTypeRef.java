package di;

import data.RepositoryImpl;

import org.kodein.type.TypeReference;

/**
 * Captures the RepositoryImpl type for the dependency container.
 */
public final class SingletonTypeRef extends TypeReference<RepositoryImpl> {
}
