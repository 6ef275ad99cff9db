package data;

public final class RepositoryImpl implements Repository {
}
