package app.resource;

/** Supplies a resource value; DrawableResource hands out a fresh copy of its drawable. */
public interface ResourceSupplier<T> {
    T get();
}
