package i.h.b.g;

/**
 * An interface with no members. It models a pure marker (i.e. something
 * that can be "marked" or "tagged", but which has no behavior).
 */
public interface KMappedMarker {
}
