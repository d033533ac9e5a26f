// Stand-in for androidx.databinding:databinding-runtime (not served at the versions tried):
// the component that generated bindings receive.
package androidx.databinding;

public interface DataBindingComponent {
}
