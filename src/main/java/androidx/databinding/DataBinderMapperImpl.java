package androidx.databinding;

/**
 * The app's merged mapper, which the data-binding compiler writes: DataBindingUtil asks it for
 * the binding of an inflated layout, and it asks the app's own mapper and its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    public DataBinderMapperImpl() {
        addMapper(new com.dorvoria.mobilewallet.DataBinderMapperImpl());
    }
}
