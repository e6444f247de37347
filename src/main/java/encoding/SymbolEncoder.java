package encoding;

/**
 * Marks a step of the 2-D barcode encoder (its encodation-mode look-ahead); the steps share no members.
 */
public interface SymbolEncoder {
}
