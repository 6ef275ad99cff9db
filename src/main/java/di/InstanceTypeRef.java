package di;

import data.Repository;

import org.kodein.type.TypeReference;

/**
 * Captures the Repository type for the dependency container.
 */
public final class InstanceTypeRef extends TypeReference<Repository> {
}
