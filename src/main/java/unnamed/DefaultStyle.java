package unnamed;

/**
 * Adds nothing to ToStringStyle and serves only as a distinct final type.
 */
final class DefaultStyle extends ToStringStyle
{
}
