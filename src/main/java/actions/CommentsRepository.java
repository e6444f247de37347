package actions;

/**
 * The article comments' store; one is made for each injection.
 */
public final class CommentsRepository {
}
