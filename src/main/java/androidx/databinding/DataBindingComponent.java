package androidx.databinding;

/**
 * Stands in for the interface the data-binding compiler generates per app; no annotation
 * processor runs in this build. It lists a getter for each class holding instance binding
 * adapters; this app's adapters are all static, so it is empty.
 */
public interface DataBindingComponent {
}
