package unnamed;

/**
 * Adds nothing to TextStyle and serves only as a distinct final type.
 */
final class FallbackProvider extends TextStyle
{
}
