package android.databinding;

/**
 * The app's binding component. The data-binding compiler generates it; this app declares no
 * instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
