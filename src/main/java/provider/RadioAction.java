package provider;

/**
 * A radio player action, made anew for each injection.
 */
public final class RadioAction {
}
