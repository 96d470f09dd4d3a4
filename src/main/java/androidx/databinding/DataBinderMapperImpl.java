// The app-level mapper that the data-binding compiler generates for the application module:
// DataBindingUtil loads it and it hands every layout to the app's module mapper, which chains to
// the privacy and visionux mappers.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanrilor.vmsend.DataBinderMapperImpl());
    }
}
