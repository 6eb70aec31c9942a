package unnamed;

/**
 * Declares nothing of its own beyond implementing ObjectRenderer.
 */
class DefaultRenderer implements ObjectRenderer {
}
